package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.ImageUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the device and the lock offer: a fingerprint reader, a saved password, a device admin that
 * keeps the app from being uninstalled; and time and text helpers.
 */
public class DeviceSecurity {
    public static Context context;

    public static void init(Context context) {
        // The application context, so a static field holds no activity. init must run before
        // isPreventUninstallEnabled.
        DeviceSecurity.context = context.getApplicationContext();
    }

    public static boolean hasFingerprintSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Whether the lock is set up: a password is saved.
     */
    public static boolean isPasswordSet() {
        return !TextUtils.isEmpty(ThemeSettings.getInstance().getUnlockPassword());
    }

    /**
     * Whether a password that a lock view handed over is the saved one.
     */
    public static boolean isPasswordCorrect(String password) {
        // isPasswordSet is checked first so that, with no password saved, no input matches.
        return isPasswordSet() && ThemeSettings.getInstance().getUnlockPassword().equals(password);
    }

    /**
     * Whether one of the app's device admins is active, which keeps the app from being
     * uninstalled.
     */
    public static boolean isPreventUninstallEnabled() {
        DevicePolicyManager policies = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // getActiveAdmins gives null when no admin is active, not an empty list.
        List<ComponentName> admins = policies.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                // Any admin component of this package counts, whatever its class.
                if (admin.getPackageName().equals(context.getPackageName())) return true;
            }
        }
        return false;
    }

    /**
     * The drawable drawn in one colour, as a bitmap of its own size.
     */
    public static Bitmap getTintedBitmap(Context context, int drawableRes, int color) {
        // mutate gives the drawable its own state, so tinting it doesn't recolour other users of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)).mutate();
        DrawableCompat.setTint(drawable, color);
        return ImageUtils.drawable2Bitmap(drawable);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return ImageUtils.scale(bitmap, scale, scale);
    }

    public static long minutesToMillis(int minutes) {
        // For example, 5 minutes gives 300000 ms.
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static long secondsToMillis(int seconds) {
        // For example, 30 seconds gives 30000 ms.
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * The parts one after the other, as one string.
     */
    public static String concat(String... parts) {
        // An empty separator, so ("ab", "cd") gives "abcd".
        return TextUtils.join("", parts);
    }
}
