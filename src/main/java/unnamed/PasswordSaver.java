package unnamed;

/**
 * Saves a new password where the lock reads it, in ThemeSettings: the password as the lock view
 * hands it over (a pattern as the JSON of its cells, a PIN as its digits, a DIY password as the
 * list of its cells) under UNLOCK_PASSWORD, its kind (0 pattern, 1 PIN, 2 DIY) under
 * CURRENT_THEME_STYLE; the secondary password and its kind under PASSWORD_2ND and
 * CURRENT_THEME_STYLE_2ND.
 */
public class PasswordSaver {
    public ThemeSettings settings = ThemeSettings.getInstance();

    /**
     * The lock screen's background and the kind of the primary password about to be saved.
     */
    public void prepare(int backgroundIndex, int type) {
        settings.setIndexThemeDefault(backgroundIndex);
        // This writes the same setting as setPrimaryType, so whichever of the two runs last
        // decides the kind.
        settings.setCurrentThemeStyle(type);
    }

    public void setPrimaryType(int type, int themeId) {
        settings.setCurrentThemeStyle(type);
        // themeId is kept as the selected DIY theme whatever the type.
        settings.setThemeIndexDiySelected(themeId);
    }

    public void setPrimaryPassword(String password) {
        settings.setUnlockPassword(password);
    }

    /**
     * The pictures of a DIY password, as JSON.
     */
    public void setPrimaryData(String data) {
        settings.setDiyPhotos(data);
    }

    public void setSecondaryType(int type, int themeId) {
        settings.setCurrentThemeStyle2nd(type);
        // The primary index goes through a ThemeSettings setter, but this key is written by name,
        // so a reader must use the same string.
        settings.putInt("THEME_INDEX_DIY_SELECTED_2ND", themeId);
    }

    public void setSecondaryPassword(String password) {
        settings.setPassword2nd(password);
    }

    public void setSecondaryData(String data) {
        settings.setDiyPhotos2nd(data);
    }
}
