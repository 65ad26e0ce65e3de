/*
 * True only when external storage reports MEDIA_MOUNTED, that is, mounted with read and write
 * access.
 */
package unnamed;

import android.os.Environment;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
