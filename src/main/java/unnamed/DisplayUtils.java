/*
 * Turns dp into pixels by the screen density, rounded: 10 dp at density 2.5 is 25 px.
 */
package unnamed;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class DisplayUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
