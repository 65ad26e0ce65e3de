package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

/**
 * Icons from the package manager. The settings app's own icon is not the one that its launcher
 * entry shows, so that one is asked for by the settings screen's intent.
 */
public class AppIconUtils {
    public final PackageManager packageManager;

    public AppIconUtils(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static AppIconUtils from(PackageManager packageManager) {
        return new AppIconUtils(packageManager);
    }

    public static boolean isSettingsApp(String packageName) {
        // Only this exact package counts as the settings app.
        return "com.android.settings".equals(packageName);
    }

    public Drawable getSettingsIcon() {
        try {
            // The icon of the activity that ACTION_SETTINGS resolves to; when none resolves, the
            // platform's default icon.
            return packageManager.getActivityIcon(new Intent(Settings.ACTION_SETTINGS));
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }
}
