/*
 * Reads and writes one private SharedPreferences file of the app, picked by name. Each call
 * fetches the file again through the app context from Utils.getApp, so an instance holds only the
 * name. Each put or clear is one edit committed with apply, which changes memory at once and
 * writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * A named preference file of the app.
 */
public class PreferenceStore {
    public final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    public static PreferenceStore of(String name) {
        return new PreferenceStore(name);
    }

    /**
     * Instances with the same name share one file, since Android hands back the same
     * SharedPreferences for a name.
     */
    public SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * The default comes back when the key is absent. A key stored with another type throws
     * ClassCastException.
     */
    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    /**
     * Removes every key in this file, not only the keys this class wrote.
     */
    public void clear() {
        preferences().edit().clear().apply();
    }
}
