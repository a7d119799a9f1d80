// Stand-in for MPAndroidChart 3.0.x, which is not served here: the chart description. The
// callers only pass null, so it carries no text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
