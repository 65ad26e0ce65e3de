package unnamed;

public final class ColorDefaults {
    /**
     * This is a hard-coded resource id. It stays valid only while the generated resource ids don't
     * change.
     */
    public static final int default_colors = 2130903041;
}
