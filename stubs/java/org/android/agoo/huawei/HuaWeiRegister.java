// Stand-in for the Umeng push Huawei channel, which can't be had here: there is no vendor push
// service to register with, so this does nothing; messages arrive through PushAgent.receive.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
