package manager;

/**
 * Process-wide state of the permission screen: the monitor of its one pending request.
 */
public final class PermissionManager {

    /**
     * One object for the whole process, so synchronizing on it serialises every request.
     */
    public static final Object lock = new Object();

    private PermissionManager() {
    }
}
