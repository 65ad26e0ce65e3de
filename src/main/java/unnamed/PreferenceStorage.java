package unnamed;

/**
 * The lock's preference file. Flags are off until set; the lock itself is turned on when the
 * password setup finishes.
 */
public class PreferenceStorage extends PreferenceStore {

    public PreferenceStorage() {
        super("appLock");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        // PreferenceStore has putLong but no long getter, so the file is read directly. An unset
        // key gives 0.
        return preferences().getLong(key, 0);
    }

    /**
     * The locked apps' packages, as a JSON array.
     */
    public String getExcludedAppsJson() {
        // Before anything is saved this is "", not "[]", and a JSONArray built from "" throws.
        return getString("EXCLUDED_APPS", "");
    }

    public void putExcludedAppsJson(String json) {
        putString("EXCLUDED_APPS", json);
    }
}
