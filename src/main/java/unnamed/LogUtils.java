package unnamed;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {
    public static void log(String message) {
        // Every message goes out at debug level under the tag "AppLock".
        Log.d("AppLock", message);
    }
}
