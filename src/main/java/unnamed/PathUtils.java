package unnamed;

/**
 * The folders where the app keeps its files: worked out from the storage once, then kept until
 * reset.
 */
public class PathUtils {
    /**
     * The storage folder that the app's folders are under; null until it is worked out.
     */
    public static String root;

    /**
     * Forgets the kept folder, so that the next path is worked out again.
     */
    public static void reset() {
        root = null;
    }
}
