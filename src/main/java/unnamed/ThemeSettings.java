/*
 * Stores theme, password, fingerprint and pattern settings as typed values in one preference store
 * named "appTheme", reached through a single lazily created instance. Each setter writes a fixed
 * key and its getter reads the same key with a default, so the key string must match on both
 * sides; renaming one hides values already saved. Many settings come in pairs, a plain key and a
 * _2ND key, kept apart so each holds its own value. Strings default to empty and ints to 0 when
 * read.
 */
package unnamed;

public class ThemeSettings
{
    /**
     * Created on the first getInstance call and reused after, so every caller shares the same
     * store wrapper.
     */
    public static ThemeSettings instance;
    public PreferenceStore prefs = PreferenceStore.of("appTheme");
    
    public static ThemeSettings getInstance() {
        if (instance == null) {
            instance = new ThemeSettings();
        }
        return instance;
    }
    
    /**
     * The MAYBE_SELECT_IN_FUTURE keys hold a theme id, index and style apart from the selected
     * ones, so writing them leaves the SELECTED and CURRENT values untouched.
     */
    public void setAppThemeIdMaybeSelectInFuture(final String s) {
        this.prefs.putString("APP_THEME_ID_MAYBE_SELECT_IN_FUTURE", s);
    }
    
    public void setAppThemeIdSelected(final String s) {
        this.prefs.putString("APP_THEME_ID_SELECTED", s);
    }
    
    public void setAppThemeIdSelected2nd(final String s) {
        this.prefs.putString("APP_THEME_ID_SELECTED_2ND", s);
    }
    
    /**
     * Writes any key to the same store, so callers can set values that have no named setter here,
     * such as SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN.
     */
    public void putBoolean(final String s, final boolean b) {
        this.prefs.putBoolean(s, b);
    }
    
    public void setThemeIndexDiySelected(final int n) {
        this.prefs.putInt("THEME_INDEX_DIY_SELECTED", n);
    }
    
    /**
     * Stores the value as one string under DIY_PHOTOS; getDiyPhotos returns it as written, or an
     * empty string when it was never set.
     */
    public void setDiyPhotos(final String s) {
        this.prefs.putString("DIY_PHOTOS", s);
    }
    
    public void setDiyPhotos2nd(final String s) {
        this.prefs.putString("DIY_PHOTOS_2ND", s);
    }
    
    public void setIndexThemeDefault(final int n) {
        this.prefs.putInt("INDEX_THEME_DEFAULT", n);
    }
    
    public void setIndexThemeDefault2nd(final int n) {
        this.prefs.putInt("INDEX_THEME_DEFAULT_2ND", n);
    }
    
    /**
     * Like putBoolean, writes under a caller-given key; getInt reads it back with the caller's
     * default.
     */
    public void putInt(final String s, final int n) {
        this.prefs.putInt(s, n);
    }
    
    public void setUseFingerPrint(final boolean b) {
        this.prefs.putBoolean("USE_FINGER_PRINT", b);
    }
    
    public void setUseThemeSubjectDefault(final boolean b) {
        this.prefs.putBoolean("IS_USE_THEME_SUBJECT_DEFAULT", b);
    }
    
    public void setUseThemeSubjectDefault2nd(final boolean b) {
        this.prefs.putBoolean("IS_USE_THEME_SUBJECT_DEFAULT_2ND", b);
    }
    
    /**
     * Kept as given under UNLOCK_PASSWORD and read back by getUnlockPassword with an empty
     * default.
     */
    public void setUnlockPassword(final String s) {
        this.prefs.putString("UNLOCK_PASSWORD", s);
    }
    
    public void setRestorePhone(final String s) {
        this.prefs.putString("RESTORE_PHONE", s);
    }
    
    public void setThemeIndexMaybeSelectInFuture(final int n) {
        this.prefs.putInt("THEME_INDEX_MAYBE_SELECT_IN_FUTURE", n);
    }
    
    public void setThemeIndexSelected(final int n) {
        this.prefs.putInt("THEME_INDEX_SELECTED", n);
    }
    
    public void setThemeIndexSelected2nd(final int n) {
        this.prefs.putInt("THEME_INDEX_SELECTED_2ND", n);
    }
    
    public void setThemeStyleMaybeSelectInFuture(final int n) {
        this.prefs.putInt("THEME_STYLE_MAYBE_SELECT_IN_FUTURE", n);
    }
    
    public void setCurrentThemeStyle(final int n) {
        this.prefs.putInt("CURRENT_THEME_STYLE", n);
    }
    
    public void setCurrentThemeStyle2nd(final int n) {
        this.prefs.putInt("CURRENT_THEME_STYLE_2ND", n);
    }
    
    /**
     * Goes through putBoolean, so it writes the same store as the direct setters.
     */
    public void setPatternVisibleOnDrawing(final boolean b) {
        this.putBoolean("IS_PATTERN_VISIBLE_ON_DRAWING", b);
    }
    
    /**
     * Reads as an empty string until setPassword2nd writes PASSWORD_2ND.
     */
    public String getPassword2nd() {
        return this.prefs.getString("PASSWORD_2ND", "");
    }
    
    public String getAllThemeSubject() {
        return this.prefs.getString("ALL_THEME_SUBJECT", "");
    }
    
    public String getAppThemeIdMaybeSelectInFuture() {
        return this.prefs.getString("APP_THEME_ID_MAYBE_SELECT_IN_FUTURE", "");
    }
    
    public String getAppThemeIdSelected() {
        return this.prefs.getString("APP_THEME_ID_SELECTED", "");
    }
    
    public String getAppThemeIdSelected2nd() {
        return this.prefs.getString("APP_THEME_ID_SELECTED_2ND", "");
    }
    
    public boolean getBoolean(final String s, final boolean b) {
        return this.prefs.getBoolean(s, b);
    }
    
    /**
     * Styles and theme indices read 0 until written, so an unset value can't be told apart from a
     * stored 0.
     */
    public int getCurrentThemeStyle() {
        return this.prefs.getInt("CURRENT_THEME_STYLE", 0);
    }
    
    public int getCurrentThemeStyle2nd() {
        return this.prefs.getInt("CURRENT_THEME_STYLE_2ND", 0);
    }
    
    public int getThemeIndexDiySelected() {
        return this.prefs.getInt("THEME_INDEX_DIY_SELECTED", 0);
    }
    
    public String getDiyPhotos() {
        return this.prefs.getString("DIY_PHOTOS", "");
    }
    
    public int getIndexThemeDefault() {
        return this.prefs.getInt("INDEX_THEME_DEFAULT", 0);
    }
    
    public int getIndexThemeDefault2nd() {
        return this.prefs.getInt("INDEX_THEME_DEFAULT_2ND", 0);
    }
    
    public int getInt(final String s, final int n) {
        return this.prefs.getInt(s, n);
    }
    
    public String getUnlockPassword() {
        return this.prefs.getString("UNLOCK_PASSWORD", "");
    }
    
    public String getRestorePhone() {
        return this.prefs.getString("RESTORE_PHONE", "");
    }
    
    public int getThemeIndexMaybeSelectInFuture() {
        return this.prefs.getInt("THEME_INDEX_MAYBE_SELECT_IN_FUTURE", 0);
    }
    
    public int getThemeIndexSelected() {
        return this.prefs.getInt("THEME_INDEX_SELECTED", 0);
    }
    
    public int getThemeIndexSelected2nd() {
        return this.prefs.getInt("THEME_INDEX_SELECTED_2ND", 0);
    }
    
    public int getThemeStyleMaybeSelectInFuture() {
        return this.prefs.getInt("THEME_STYLE_MAYBE_SELECT_IN_FUTURE", 0);
    }
    
    /**
     * Boolean defaults differ: fingerprint use starts off, while pattern visibility, the
     * unlock-screen fingerprint view and both default-theme-subject flags start on.
     */
    public boolean isUseFingerPrint() {
        return this.prefs.getBoolean("USE_FINGER_PRINT", false);
    }
    
    public boolean isPatternVisibleOnDrawing() {
        return this.getBoolean("IS_PATTERN_VISIBLE_ON_DRAWING", true);
    }
    
    public boolean isShowFingerPrintViewOnUnlockScreen() {
        return this.prefs.getBoolean("SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN", true);
    }
    
    public boolean isUseThemeSubjectDefault() {
        return this.prefs.getBoolean("IS_USE_THEME_SUBJECT_DEFAULT", true);
    }
    
    public boolean isUseThemeSubjectDefault2nd() {
        return this.prefs.getBoolean("IS_USE_THEME_SUBJECT_DEFAULT_2ND", true);
    }
    
    public void setPassword2nd(final String s) {
        this.prefs.putString("PASSWORD_2ND", s);
    }
}
