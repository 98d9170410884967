package unnamed;

import android.content.pm.ApplicationInfo;

/**
 * Whether the app is a debug build, read from the debuggable flag of its manifest.
 */
public class DebugMode {

    public static boolean isDebug() {
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
