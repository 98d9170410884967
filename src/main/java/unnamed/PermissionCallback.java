package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a permission request: onGranted gets every result when all were granted, onDenied
 * gets the refused ones. No results at all (the request was interrupted) count as denied.
 */
public abstract class PermissionCallback {

    public void onResult(PermissionResult[] results) {
        List<PermissionResult> denied = new ArrayList<>();
        for (PermissionResult result : results) {
            if (!result.isGranted()) {
                denied.add(result);
            }
        }
        if (results.length > 0 && denied.isEmpty()) {
            onGranted(results);
        } else {
            onDenied(denied.toArray(new PermissionResult[0]));
        }
    }

    public abstract void onGranted(PermissionResult[] results);

    public abstract void onDenied(PermissionResult[] results);
}
