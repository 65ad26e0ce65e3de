package unnamed;

/**
 * Switches of the build; off, the lock screen gets the first background.
 */
public class FeatureFlags {
    /**
     * Off unless set at run time.
     */
    public static boolean enabled = false;
}
