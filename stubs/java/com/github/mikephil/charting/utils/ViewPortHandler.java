// Stand-in for MPAndroidChart 3.0.x, which is not served here: handed to value formatters; the
// LineChart stand-in keeps the chart's content area in it.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
