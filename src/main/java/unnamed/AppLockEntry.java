package unnamed;

/**
 * The lock of one app, kept by package name.
 */
public class AppLockEntry {
    /**
     * The locked app's package; it identifies the entry.
     */
    public String packageName;
}
