// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// what a MagicIndicator hands page changes on to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
