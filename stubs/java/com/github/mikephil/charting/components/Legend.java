// Stand-in for MPAndroidChart 3.0.x, which is not served here: the legend the LineChart stand-in
// draws below its content while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
