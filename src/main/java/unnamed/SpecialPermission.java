package unnamed;

/** Permissions granted on a settings screen rather than through the runtime request. */
public enum SpecialPermission {
    SYSTEM_ALERT,
    NOTIFICATION
}
