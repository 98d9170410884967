/*
 * Receives the outcome of a SpecialPermission check, as granted or denied.
 */
package unnamed;

public interface SpecialPermissionCallback {

    void onGranted(SpecialPermission permission);

    void onDenied(SpecialPermission permission);
}
