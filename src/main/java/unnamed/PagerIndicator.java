package unnamed;

import android.view.View;

import java.util.List;

/**
 * The mark (a View laid over the title row) that follows the pager under the titles.
 */
public interface PagerIndicator {

    /** The title views in page order; the indicator places itself by their bounds. */
    void setTitleViews(List<View> titles);

    /** position is the page on the left, offset how far (0..1) the pager is towards the next. */
    void onPageScrolled(int position, float offset);
}
