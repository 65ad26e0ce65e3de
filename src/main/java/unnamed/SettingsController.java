/*
 * Forwards the lock-enabled flag and the app that needs a lock to the AppLockPreferences
 * singleton.
 */
package unnamed;

public class SettingsController {
    public void setLockEnabled(boolean isLocked) {
        AppLockPreferences.getInstance().setAppLockEnabled(isLocked);
    }

    public void setLockedApp(String appName) {
        AppLockPreferences.getInstance().setAppIdNeedLock(appName);
    }
}
