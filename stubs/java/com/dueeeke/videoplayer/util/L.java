// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here: hands
// on to the log helper of the served dkplayer 3.3.7.
package com.dueeeke.videoplayer.util;

public final class L {
    private L() {
    }

    public static void setDebug(boolean isDebug) {
        xyz.doikki.videoplayer.util.L.setDebug(isDebug);
    }

    public static void e(String msg) {
        xyz.doikki.videoplayer.util.L.e(msg);
    }
}
