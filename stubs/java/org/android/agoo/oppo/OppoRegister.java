// Stand-in for the Umeng push OPPO channel, which can't be had here: there is no vendor push
// service to register with, so this does nothing; messages arrive through PushAgent.receive.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
