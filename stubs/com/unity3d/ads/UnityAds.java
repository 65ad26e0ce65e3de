// Stand-in for the Unity Ads SDK (not served here). Plain, as on a device without network: no
// placement is ever ready, so once started the SDK reports an error for each of the game's video
// placements, on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.core.properties.SdkProperties;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum PlacementState { NO_FILL }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    /** The video placements this game defines. */
    private static final String[] VIDEO_PLACEMENTS = {"interstitialVideo", "rewardedVideo", "video"};
    private static IUnityAdsExtendedListener listener;

    /**
     * Ignored here; Unity's SDK sets its debug logging from it.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener, boolean testMode) {
        UnityAds.listener = listener;
        SdkProperties.setInitialized(true);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placement : VIDEO_PLACEMENTS) listener.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, placement);
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
    }
}
