package unnamed;

import android.os.Environment;

/**
 * The folders where the app keeps its files (the intruder and vault folders under external
 * storage): worked out from the storage once, then kept until reset. The vault here is not
 * encrypted: nothing turns encryption on, so names are written and read as they are.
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

    /**
     * The path under the storage folder, e.g. "/dont_remove/.intruder/".
     */
    public static String resolvePath(String path) {
        // The folder is worked out on first use and then kept. After reset(), the next call reads
        // the storage again.
        if (root == null) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // No separator is added, so path must begin with "/" or it runs into the root's last name.
        return root + path;
    }

    public static boolean isEncrypted() {
        return false;
    }

    /**
     * The name as it is stored; unchanged, as the vault is not encrypted.
     */
    public static String encodeName(String name, boolean isRequiredToDecrypt) {
        // isRequiredToDecrypt has no effect while isEncrypted is false.
        return name;
    }

    public static String decodeFolderName(String name) {
        return name;
    }

    public static String decodeFileName(String name) {
        return name;
    }
}
