// Stand-in for blankj's bus Gradle plugin, which can't run in this Maven build: at build time it
// registers every @BusUtils.Bus method with BusUtils; this registers the app's ones at start.
package com.blankj.utilcode.util;

public final class BusPlugin {
    private static boolean applied;

    private BusPlugin() {
    }

    /** The app's @BusUtils.Bus methods, as the plugin would find them; once per process. */
    public static synchronized void apply() {
        if (applied) {
            return;
        }
        applied = true;
        for (String type : new String[]{"com.valsator.fm.activity.MainActivity",
                "com.valsator.fm.xiqu.fragment.OperaBalladSingingMainFragment",
                "com.valsator.fm.xiqu.activity.OperaBalladSingingDetailsNewActivity"}) {
            BusUtils.registerBus4Test("serviceData", type, "serviceData", "java.lang.String", "data", false, "POSTING", 0);
        }
        BusUtils.registerBus4Test("fragmentData", "com.valsator.fm.xiqu.fragment.OperaBalladSingingMainFragment",
                "fragmentData", "", "", false, "POSTING", 0);
    }
}
