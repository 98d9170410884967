// Stands in for MagicIndicator's IPagerIndicator (net.lucode.hackware:magicindicator, not served);
// its two methods are this stand-in's own.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark (a View laid over the title row) that follows the pager under the titles.
 */
public interface IPagerIndicator {

    /** The title views in page order; the indicator places itself by their bounds. */
    void setTitleViews(List<View> titles);

    /** position is the page on the left, offset how far (0..1) the pager is towards the next. */
    void onPageScrolled(int position, float offset);
}
