// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// where one title sits in the strip (view edges and text edges, in px).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
