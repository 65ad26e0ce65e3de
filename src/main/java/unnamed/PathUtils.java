package unnamed;

import android.os.Environment;

/**
 * Where the app keeps its own media (the intruder and vault folders under external storage), and
 * the names of files there. The vault here is not encrypted: nothing turns encryption on, so
 * names are written and read as they are.
 */
public final class PathUtils {

    /**
     * The path under the external storage root, e.g. "/dont_remove/.intruder/".
     */
    public static String resolvePath(String path) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
    }

    public static boolean isEncrypted() {
        return false;
    }

    /**
     * The name as it is stored; unchanged, as the vault is not encrypted.
     */
    public static String encodeName(String name, boolean isRequiredToDecrypt) {
        return name;
    }

    public static String decodeFolderName(String name) {
        return name;
    }

    public static String decodeFileName(String name) {
        return name;
    }
}
