package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour checks for the colour picker.
 */
public final class ColorUtil {

    /**
     * True when white text reads better than black on the colour.
     */
    public static boolean isDark(int color) {
        // Luminance runs from 0 (black) to 1 (white); below the midpoint counts as dark.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
}
