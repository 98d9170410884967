package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Start of the router, after ARouter's openLog/openDebug/init. No route table is built here (that
 * would mean scanning the dex files): RouterHelper finds the @Route activity when navigating.
 */
public class AppInitializer {

    private static boolean logEnabled;
    private static boolean debugEnabled;

    public static void enableLog() {
        logEnabled = true;
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void init(Application app) {
        if (logEnabled) {
            Log.i("AppInitializer", "init " + app.getPackageName() + (debugEnabled ? " (debug)" : ""));
        }
    }
}
