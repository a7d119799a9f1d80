// Stand-in for MPAndroidChart 3.0.x, which is not served here: what the LineChart stand-in reads
// from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawFilledEnabled();

    IValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();
}
