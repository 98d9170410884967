package unnamed;

import android.content.Context;

/**
 * Supplies CommonNavigator with one title view per page and the indicator drawn under them.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
