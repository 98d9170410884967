// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware:magicindicator, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in CommonNavigator's row (a View); it is told whether its page is the selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
