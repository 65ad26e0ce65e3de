/*
 * Reads and writes app-lock settings as named keys in a PreferenceStorage, with one setter or
 * getter per setting plus a generic boolean setter. The excluded-app list is kept as one JSON
 * array string. addExcludedApp and removeExcludedApp load it with getStoredExcludedApps, change
 * that copy and write it back whole with saveExcludedApps. getExcludedApps hides the list while
 * the ENABLE_APP_LOCK flag is off. A separate default list is built once in memory and never
 * stored. getInstance hands out one shared object, but the public constructor can make others.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements AppLockConstants so PRIMARY_DEFAULT_PACKAGE and SECONDARY_DEFAULT_PACKAGE can be used
 * unqualified.
 */
public class AppLockPreferences implements AppLockConstants{

    /**
     * Shared object, created on the first getInstance call and kept after that.
     */
    public static AppLockPreferences instance;

    public PreferenceStorage storage;
    /**
     * Null until getDefaultExcludedApps first builds and caches the list.
     */
    public ArrayList<String> defaultExcludedApps;


    /**
     * Lets a caller wrap its own storage; such an object is separate from the one getInstance
     * shares.
     */
    public AppLockPreferences(PreferenceStorage preference) {
        this.storage = preference;
    }

    /**
     * The first call creates the shared object with a new PreferenceStorage; later calls return
     * that same object.
     */
    public static AppLockPreferences getInstance() {
        if (instance == null)
            instance = new AppLockPreferences(new PreferenceStorage());
        return instance;
    }

    /**
     * Generic setter for any boolean key, for flags that have no dedicated setter.
     */
    public void setBooleanPref(String prefKey, boolean value) {
        this.storage.putBoolean(prefKey, value);
    }

    /**
     * Read back through isCurrentAppUnlocked.
     */
    public void setCurrentAppUnlocked(boolean unlocked) {
        this.storage.putBoolean("isCurrentAppUnlocked", unlocked);
    }

    public void setDeviceAdminScreenShowing(boolean showing) {
        this.storage.putBoolean("isDeviceAdminScreenShowing", showing);
    }

    public void setAppInCommingCall(boolean inCall) {
        this.storage.putBoolean("APP_IN_COMMING_CALL", inCall);
    }

    public void setLinkToMoreApps(String link) {
        this.storage.putString("KEY_LINK_TO_MORE_APPS", link);
    }

    public void setPreviousAppLocked(String pkgName) {
        this.storage.putString("previousAppLocked", pkgName);
    }

    /**
     * Stores the current wall-clock time in milliseconds; isPackageInstallerRecent measures
     * against it.
     */
    public void setPackageInstallerTime() {
        this.storage.putLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    /**
     * Only ever sets this flag to true; no method here sets it back to false.
     */
    public void setAddedSettingAppToLockDefault() {
        this.storage.putBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public boolean isAddedSettingAppToLockDefault() {
        return this.storage.getBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
    }

    public void setAppIdNeedLock(String packageName) {
        this.storage.putString("APP_ID_NEED_LOCK", packageName);
    }

    public void setAppLockEnabled(boolean enabled) {
        this.storage.putBoolean("ENABLE_APP_LOCK", enabled);
    }

    public void setAppSetupFinished(boolean finished) {
        this.storage.putBoolean("IS_APP_SETUP_FINISHED", finished);
    }

    public void setAskLockingNewAppInstall(boolean ask) {
        this.storage.putBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", ask);
    }

    public void setAppIconHided(boolean isHided) {
        this.storage.putBoolean("KEY_APP_ICON_IS_HIDED", isHided);
    }

    public void setReShowApplockInLauncherDevice(boolean isShow) {
        this.storage.putBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", isShow);
    }

    public void setSplashScreenShown(boolean isSplashScreenShown) {
        this.storage.putBoolean("IS_SPLASH_SCREEN_SHOWN", isSplashScreenShown);
    }

    public void setUiHideMyAppShowing(boolean showing) {
        this.storage.putBoolean("IS_UI_HIDE_MY_APP_SHOWING", showing);
    }

    public void setStartBackgroundAutoDialog(boolean enabled) {
        this.storage.putBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", enabled);
    }

    public void setStartBackgroundAuto(boolean enabled) {
        this.storage.putBoolean("SETTING_START_BACKGROUND_AUTO", enabled);
    }

    public void addExcludedApp(String packageName) {
        // Starts from the stored list, which a disabled lock keeps.
        ArrayList<String> excludedApps = getStoredExcludedApps();
        // Saves only when the list lacks the name exactly as given; the trimmed form is what gets
        // stored.
        if (!excludedApps.contains(packageName)) {
            excludedApps.add(packageName.trim());
            saveExcludedApps(excludedApps);
        }
    }

    /**
     * Leaves the in-memory defaultExcludedApps cache as it is.
     */
    public void clearPreferences() {
        this.storage.clear();
    }

    /**
     * Passes "" as the default, which is returned for an unset key.
     */
    public String getAppIdNeedLock() {
        return this.storage.getString("APP_ID_NEED_LOCK", "");
    }

    public boolean isAppSetupFinished() {
        return this.storage.getBoolean("IS_APP_SETUP_FINISHED");
    }

    // Empty while app lock is disabled; otherwise the stored list.
    public ArrayList<String> getExcludedApps() {
        // Every call returns a new list, so callers can change it without touching storage.
        if (!isAppLockEnabled())
            return new ArrayList<>();
        return getStoredExcludedApps();
    }

    // The stored list, parsed from its JSON array, whether or not app lock is enabled.
    public ArrayList<String> getStoredExcludedApps() {
        String excludedAppsJson = this.storage.getExcludedAppsJson();
        // A null or empty string skips parsing and yields an empty list.
        if (!TextUtils.isEmpty(excludedAppsJson)) {
            try {
                // Wraps the parsed array in a new ArrayList so callers can add or remove; for
                // example, ["a","b"] gives a two-item list.
                return new ArrayList<>(Arrays.asList(GsonUtils.fromJson(excludedAppsJson, String[].class)));
            } catch (Exception exception) {
            }
        }
        // Reached on empty input or when parsing throws, so unreadable JSON reads as an empty
        // list.
        return new ArrayList<>();
    }

    public void saveExcludedApps(List<String> excludedApps) {
        // Overwrites the whole stored value with the list as a JSON array; for example, [a, b]
        // becomes ["a","b"].
        this.storage.putExcludedAppsJson(GsonUtils.toJson(excludedApps));
    }

    public String getPreviousAppLocked() {
        return this.storage.getString("previousAppLocked", "");
    }

    public ArrayList<String> getDefaultExcludedApps() {
        // Builds the list only once; later calls return the same mutable object, so a caller's
        // changes show up in every later call.
        if (this.defaultExcludedApps != null) {
            return this.defaultExcludedApps;
        }
        this.defaultExcludedApps = new ArrayList<>();
        this.defaultExcludedApps.add("com.android.settings");
        this.defaultExcludedApps.add("com.android.vending");
        this.defaultExcludedApps.add("com.google.android.gm");
        // Two entries come from AppLockConstants; the list holds 15 names in all and is never
        // written to storage.
        this.defaultExcludedApps.add(PRIMARY_DEFAULT_PACKAGE);
        this.defaultExcludedApps.add(SECONDARY_DEFAULT_PACKAGE);
        this.defaultExcludedApps.add("com.facebook.orca");
        this.defaultExcludedApps.add("com.facebook.katana");
        this.defaultExcludedApps.add("com.facebook.lite");
        this.defaultExcludedApps.add("com.facebook.mlite");
        this.defaultExcludedApps.add("com.zing.zalo");
        this.defaultExcludedApps.add("com.whatsapp");
        this.defaultExcludedApps.add("com.skype.raider");
        this.defaultExcludedApps.add("com.viber.voip");
        this.defaultExcludedApps.add("jp.naver.line.android");
        this.defaultExcludedApps.add("com.snapchat.android");
        return this.defaultExcludedApps;
    }

    public String getSdcardName() {
        return this.storage.getString("NAME_SDCARD", "");
    }

    public boolean isSplashScreenShown() {
        return this.storage.getBoolean("IS_SPLASH_SCREEN_SHOWN");
    }

    public String getTreeUri() {
        return this.storage.getString("TREE_URI", "");
    }

    public boolean isAppLockEnabled() {
        // Uses readBoolean, unlike the getBoolean and getBooleanOrDefault calls for the other
        // flags; getExcludedApps depends on this value.
        return this.storage.readBoolean("ENABLE_APP_LOCK");
    }

    public boolean isAskLockingNewAppInstall() {
        // An unset key reads as false through the explicit default.
        return this.storage.getBooleanOrDefault("IS_ASK_LOCKING_NEW_APP_INSTALL", false);
    }

    public boolean isCurrentAppUnlocked() {
        return this.storage.getBooleanOrDefault("isCurrentAppUnlocked", false);
    }

    public boolean isDeviceAdminScreenShowing() {
        return this.storage.getBooleanOrDefault("isDeviceAdminScreenShowing", false);
    }

    public boolean isHideAppAlreadyLocked() {
        return this.storage.getBooleanOrDefault("HIDE_APP_ALREADY_LOCKED", false);
    }

    public boolean isAppIconHided() {
        return this.storage.getBooleanOrDefault("KEY_APP_ICON_IS_HIDED", false);
    }

    public boolean isAppInCommingCall() {
        return this.storage.getBooleanOrDefault("APP_IN_COMMING_CALL", false);
    }

    public boolean isReShowApplockInLauncherDevice() {
        return this.storage.getBooleanOrDefault("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", false);
    }

    public boolean isStartBackgroundAutoDialog() {
        return this.storage.getBooleanOrDefault("SETTING_START_BACKGROUND_AUTO_DIALOG", false);
    }

    public boolean isStartBackgroundAuto() {
        return this.storage.getBooleanOrDefault("SETTING_START_BACKGROUND_AUTO", false);
    }

    public boolean isUiHideMyAppShowing() {
        return this.storage.getBooleanOrDefault("IS_UI_HIDE_MY_APP_SHOWING", false);
    }

    public boolean isPackageInstallerRecent() {
        // True when the last setPackageInstallerTime call is newer than
        // DeviceSecurity.minutesToMillis(1); if the time was never stored, getLong's default decides the
        // result.
        return System.currentTimeMillis() - this.storage.getLong("com.google.android.packageinstaller") < DeviceSecurity.minutesToMillis(1);
    }

    /**
     * Saves even when nothing was removed; while app lock is disabled it removes from the stored
     * list too.
     */
    public void removeExcludedApp(String packageName) {
        ArrayList<String> excludedApps = getStoredExcludedApps();
        // getStoredExcludedApps never returns null, so this check always passes.
        if (excludedApps != null) {
            // remove drops only the first equal entry and does nothing when the name is absent;
            // the save then rewrites the list unchanged.
            excludedApps.remove(packageName);
            saveExcludedApps(excludedApps);
        }
    }

}
