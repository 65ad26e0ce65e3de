package unnamed;

/**
 * Packages that the lock puts first among the apps it offers to lock.
 */
public interface AppLockConstants {
    /**
     * The first choice; SECONDARY_DEFAULT_PACKAGE comes after it.
     */
    String PRIMARY_DEFAULT_PACKAGE = "com.google.android.apps.photos";
    String SECONDARY_DEFAULT_PACKAGE = "com.android.gallery3d";
}
