/*
 * Picks a background as a drawable id and as a matching index, checking the same conditions in the
 * same order so both answers agree: bg11 and 10 first, then bg1 and 0 when the feature flag is
 * off, else the last pair.
 */
package unnamed;

import com.applock.fingerprint.protector.R;

public class BackgroundHelper
{
    public static int chooseBackgroundDrawable() {
        if (isLegacyMode()) {
            return R.drawable.bg11;
        }
        if (isFlagDisabled()) {
            return R.drawable.bg1;
        }
        return pickSecondValue(R.drawable.bg5, R.drawable.bg9);
    }
    
    public static int chooseBackgroundIndex() {
        if (isLegacyMode()) {
            return 10;
        }
        if (isFlagDisabled()) {
            return 0;
        }
        return pickSecondValue(4, 8);
    }
    
    /**
     * Returns second, so the flag-on case gives bg9 and 8.
     */
    public static int pickSecondValue(final int first, final int second) {
        return second;
    }
    
    public static boolean isLegacyMode() {
        return false;
    }
    
    public static boolean isFlagEnabled() {
        return FeatureFlags.enabled;
    }
    
    public static boolean isFlagDisabled() {
        return !FeatureFlags.enabled;
    }
    
    public static boolean isFeatureOn() {
        return isFlagEnabled();
    }
}
