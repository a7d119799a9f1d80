// Stand-in for youth Banner 1.4.x (com.youth:banner), which is not served here: the constants
// the app passes to Banner.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred. */
    public static final int CENTER = 6;
}
