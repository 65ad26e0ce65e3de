package unnamed;

/**
 * The lock's preference file. Flags read with getBoolean are off until set; the ones read with
 * readBoolean (the lock being on) are on until set.
 */
public class PreferenceStorage extends PreferenceStore {

    public PreferenceStorage() {
        super("appLock");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key, true);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    /**
     * The locked apps' packages, as a JSON array.
     */
    public String getExcludedAppsJson() {
        return getString("EXCLUDED_APPS", "");
    }

    public void putExcludedAppsJson(String json) {
        putString("EXCLUDED_APPS", json);
    }
}
