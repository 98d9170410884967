/*
 * Reads the installed app's version name from the PackageManager, using AppContextHolder's
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /** The app's versionName, or null. */
    public static String getVersion() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null instead of an exception when the lookup fails.
            return null;
        }
    }
}
