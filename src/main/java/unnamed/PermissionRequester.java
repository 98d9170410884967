package unnamed;

/** Something that can show the system's permission request and report the answer. */
public interface PermissionRequester {

    void requestPermission(String[] permissions, PermissionCallback callback);
}
