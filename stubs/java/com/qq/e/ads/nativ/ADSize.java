// Stand-in for the Tencent GDT ad SDK, which can't be had here: the size asked for an express
// ad, in dp; FULL_WIDTH and AUTO_HEIGHT fill the width and wrap the height.
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
