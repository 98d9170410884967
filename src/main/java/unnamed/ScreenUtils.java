package unnamed;

import android.content.res.Resources;

public class ScreenUtils {

    /** Screen width in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
