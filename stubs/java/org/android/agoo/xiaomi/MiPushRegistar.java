// Stand-in for the Umeng push Xiaomi channel, which can't be had here: there is no vendor push
// service to register with, so this does nothing; messages arrive through PushAgent.receive.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
