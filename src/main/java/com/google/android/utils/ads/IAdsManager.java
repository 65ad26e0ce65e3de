package com.google.android.utils.ads;

/**
 * State that an ad network manager keeps for its full-screen ad, and how it tells the listener.
 */
public abstract class IAdsManager {
    /**
     * When a full ad last came on screen, from any network.
     */
    public static long lastShownTime = 0L;

    /**
     * Hears the current full-ad request; a new request takes over a running load.
     */
    public FullAdListener listener;
    /**
     * Whether the current request is an opening one, whose loaded ad is not shown, and the
     * networks it falls back on; the ad's callbacks read these, not the first request's.
     */
    public boolean isOpenning;
    /**
     * Passed to AdsManager.getNextNetwork to choose the network that a failure hands on to.
     */
    public String source;
    /**
     * True from notifyLoading until notifyLoaded or notifyResult; while it is true, checkListener
     * refuses a new load.
     */
    public boolean loading = false;
    /**
     * Set once the current request has been answered, so a late load does not answer it again.
     */
    public boolean callbackSent = false;
    /**
     * Set when this network handed a request on to the next one, which now owes the show.
     */
    public boolean pendingShow = false;
    public boolean loaded = false;

    /**
     * A request starts a load only when none is running; a running one answers the new listener.
     */
    public boolean checkListener(FullAdListener listener) {
        return !loading;
    }

    /**
     * A null listener changes nothing: the old listener stays, and loading keeps its value.
     */
    public void notifyLoading(FullAdListener listener) {
        if (listener == null) return;
        this.listener = listener;
        loading = true;
    }

    public void notifyLoaded(FullAdListener listener) {
        loading = false;
        if (listener != null) listener.onAdLoaded();
    }

    public void notifyShown(FullAdListener listener) {
        // Set before the listener hears, whichever network showed the ad.
        lastShownTime = System.currentTimeMillis();
        if (listener != null) listener.onAdDismissed();
    }

    /**
     * -1 also means skipped, a positive code also means failed, and 0 or -2 give only
     * onAdCompleted, which always comes last.
     */
    public void notifyResult(FullAdListener listener, int code) {
        loading = false;
        if (listener == null) return;
        if (code == -1) listener.onAdSkipped();
        else if (code > 0) listener.onAdFailed();
        listener.onAdCompleted(code);
    }
}
