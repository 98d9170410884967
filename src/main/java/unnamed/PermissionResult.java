package unnamed;

import android.content.pm.PackageManager;

/**
 * One permission's answer: its name, the PackageManager grant result, and whether the system
 * advises explaining why it is needed before asking again.
 */
public class PermissionResult {

    public final String permissionName;
    public final int grantResult;
    public final boolean shouldRationale;

    public PermissionResult(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
