// Stand-in for the Umeng push Meizu channel, which can't be had here: the receiver the app
// subclasses; with no Meizu push service there is nothing to receive.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
