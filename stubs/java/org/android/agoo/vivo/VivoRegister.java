// Stand-in for the Umeng push vivo channel, which can't be had here: there is no vendor push
// service to register with, so this does nothing; messages arrive through PushAgent.receive.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
