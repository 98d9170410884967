package unnamed;

import android.app.Activity;

public class PermissionUtils {

    public static String[] permissions(String... permissions) {
        return permissions;
    }

    /** False for null and for an activity that is finishing or destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
