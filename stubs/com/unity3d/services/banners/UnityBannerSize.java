// Stand-in for the Unity Ads SDK (not served here): the size of a banner, in dp.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The standard banner size that fits the screen's width. */
    public static UnityBannerSize getDynamicSize(Context context) {
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        return widthDp >= 728 ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
    }
}
