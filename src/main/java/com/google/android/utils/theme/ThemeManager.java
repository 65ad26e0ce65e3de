package com.google.android.utils.theme;

import android.content.Context;

/**
 * The screens' theme.
 */
public class ThemeManager {

    /**
     * The theme the app declares in its manifest.
     */
    public static int getThemeResId(Context context) {
        // 0 when the manifest declares no application theme.
        return context.getApplicationInfo().theme;
    }
}
