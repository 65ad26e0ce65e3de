package unnamed;

/**
 * Facts about apps told by their package names.
 */
public class PackageUtils {

    /**
     * The phone's own apps, Android's and Google's, which hold the owner's messages, photos and
     * accounts, come before the others in the list.
     */
    public static boolean isPriorityApp(String packageName) {
        // A prefix test only, and a null name throws. "com.android.chrome" counts;
        // "com.androidx.foo" does not.
        return packageName.startsWith("com.android.") || packageName.startsWith("com.google.android.");
    }
}
