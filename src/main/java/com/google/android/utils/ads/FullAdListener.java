package com.google.android.utils.ads;

/**
 * Hears how a full-screen ad request goes.
 */
public interface FullAdListener {
    /**
     * An ad is ready.
     */
    void onAdLoaded();

    /**
     * The ad is on screen, so the screen's own dialog goes.
     */
    void onAdDismissed();

    /**
     * The network failed and the request has timed out.
     */
    void onAdFailed();

    /**
     * An ad came but was not shown.
     */
    void onAdSkipped();

    /**
     * The request is over: 0 after the ad was shown and closed, -1 when it was not shown, -2 when
     * no ad was asked for (premium, too soon, none configured, or every network tried), else the
     * network's error code.
     */
    void onAdCompleted(int code);

    /**
     * Optional; FanManager calls it when its interstitial is clicked.
     */
    default void onAdClicked() {
    }
}
