/*
 * Reports whether a SpecialPermission is held right now, reading system state on each check call.
 * SYSTEM_ALERT uses the overlay setting; any other value uses whether notifications are enabled.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class SpecialPermissionChecker {

    private final Context context;
    private final SpecialPermission permission;

    public SpecialPermissionChecker(Context context, SpecialPermission permission) {
        this.context = context;
        this.permission = permission;
    }

    public boolean check() {
        if (permission == SpecialPermission.SYSTEM_ALERT) {
            // Before API 23 the manifest entry alone grants drawing over other apps.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        // Every permission other than SYSTEM_ALERT, that is NOTIFICATION, is answered by whether
        // the app's notifications are enabled.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
