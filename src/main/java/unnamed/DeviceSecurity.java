package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * What the device and the lock offer: a fingerprint reader, a saved password; and time helpers.
 */
public class DeviceSecurity {

    public static boolean hasFingerprintSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Whether the lock is set up: a password is saved.
     */
    public static boolean isAvailable() {
        return !TextUtils.isEmpty(ThemeSettings.getInstance().getUnlockPassword());
    }

    public static long toMillis(int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }
}
