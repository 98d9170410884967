package unnamed;

/**
 * A title in CommonNavigator's row (a View); it is told whether its page is the selected one.
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
