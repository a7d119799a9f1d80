// Stand-in for the Umeng push Meizu channel, which can't be had here: there is no vendor push
// service to register with, so this does nothing; messages arrive through PushAgent.receive.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
