package unnamed;

import android.util.Log;

/**
 * Debug logging of the HTTP layer; silent unless ApiClient's config is in debug, so request bodies
 * stay out of release logs.
 */
public class AppLogger {

    public static void log(String label, Object value) {
        logWithTag("App", label + ": " + value);
    }

    public static void logWithTag(String tag, Object value) {
        if (ApiClient.getInstance().isDebug()) {
            Log.d(tag, String.valueOf(value));
        }
    }
}
