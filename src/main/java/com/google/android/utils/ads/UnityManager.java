/*
 * Wraps the Unity Ads SDK as a lazily created singleton that serves full-screen video ads and
 * three banner slots. Whenever Unity cannot serve a request, the request goes to the next network
 * that AdsManager picks. showFullAd stores the caller's listener and then either shows a ready
 * video placement at once or calls initialize; the SDK listener created there reports readiness,
 * show events and errors through the inherited notify methods. Each banner method creates a
 * BannerView for its placement on demand, attaches it to the given container and ends by calling
 * initialize with a null listener, so a banner request also starts the SDK. The flags loaded and
 * loading, the listener and pendingShow come from IAdsManager and are shared by all of these
 * paths.
 */
package com.google.android.utils.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.utils.server.MySetting;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.core.properties.SdkProperties;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Singleton wrapper around the Unity Ads SDK for full-screen video ads and three banner
 * placements. Each banner type keeps its own view, held weakly, and its own loaded flag. When
 * Unity cannot serve, control passes to AdsManager.getNextNetwork("unity", source).
 */
public class UnityManager extends IAdsManager {
    /**
     * Assigned on the first getInstance call and returned unchanged afterwards.
     */
    public static UnityManager instance;
    /**
     * A true flag makes the next show call reattach the existing view without checking readiness.
     * It is set when load() is requested and cleared when the view is recreated or fails to load.
     */
    public boolean nativeBannerLoaded = false;
    public boolean mediumBannerLoaded = false;
    public boolean bannerLoaded = false;
    /**
     * Once the BannerView is garbage collected, get() returns null and the next show call builds a
     * new view for the placement.
     */
    public WeakReference<BannerView> nativeBanner;
    public WeakReference<BannerView> mediumBanner;
    public WeakReference<BannerView> banner;
    /**
     * True from the start of SDK initialization until the third counted video error. It stops
     * UnityAds.initialize from being called again.
     */
    public boolean initialized = false;
    /**
     * Counts video errors since the last SDK start. The fallback fires only when this equals 3
     * exactly.
     */
    public int errorCount = 0;

    public static UnityManager getInstance() {
        if (instance == null) {
            instance = new UnityManager();
        }
        return instance;
    }


    /**
     * The listener is registered through notifyLoading on every call, even when the SDK is already
     * initialized. The SDK itself is initialized only once, until three video errors reset the
     * initialized flag. Readiness and errors answer the call that started the SDK; a shown ad's
     * start, finish and clicks answer the current request's listener.
     */
    public final void initialize(boolean isOpenning, Activity context, String source, FullAdListener listener) {
        notifyLoading(listener);
        if (initialized) {
            return;
        }

        // Set before UnityAds.initialize, so a second call made before any SDK callback returns
        // early instead of starting the SDK twice.
        initialized = true;
        // Reset so that the three-error threshold counts from this start.
        errorCount = 0;
        UnityAds.setDebugMode(false);

        // The final false is the SDK's test-mode argument.
        UnityAds.initialize(context, MySetting.getInstance().ads.unity.getAppId(), new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsReady(String placement) {
                // Once loaded is set, later ready callbacks for other placements are ignored until
                // showFullAd clears the flag.
                if (loaded) {
                    return;
                }
                // The placements are checked in this order and the first ready one wins. For
                // example, if rewardedVideo and video are both ready, rewardedVideo is used.
                for (String placementID : new String[]{"interstitialVideo", "rewardedVideo", "video"}) {
                    if (UnityAds.isReady(placementID)) {
                        UnityManager.this.loaded = true;
                        notifyLoaded(listener);

                        // The ad is shown from here only when isOpenning is false and the last full
                        // ad is still within adTimeoutMillis. If there is no current activity, it
                        // falls through and reports finished with code -1 instead.
                        if (!isOpenning
                                && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis
                        ) {
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity != null) {
                                UnityAds.show(activity, placementID);
                                break;
                            }
                        }
                        // Also reached whenever isOpenning is true or adTimeoutMillis has passed
                        // since lastFullAdTime. In those cases the caller receives -1 and the
                        // ready ad stays unshown.
                        notifyResult(listener, -1);
                        break;
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placement) {
                // Start, finish and click events go to the listener field, which showFullAd
                // overwrites on each request, not to the listener captured when the SDK was
                // started.
                notifyShown(UnityManager.this.listener);
            }

            @Override
            public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState) {
                // Only the video placements report a result. Because finishState is not read, both
                // a skipped ad and a completed ad report 0.
                if (placement.equals("interstitialVideo")
                        || placement.equals("rewardedVideo")
                        || placement.equals("video")) {
                    notifyResult(UnityManager.this.listener, 0);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // An error is counted only when its message text equals one of the video placement
                // IDs.
                if (message.equals("interstitialVideo")
                        || message.equals("rewardedVideo")
                        || message.equals("video")) {
                    errorCount++;
                }

                // After three video errors, fall back to the next network or report the error
                if (errorCount == 3) {
                    // Clearing the flag lets the next initialize call start the SDK again, and
                    // that start resets errorCount.
                    initialized = false;
                    if (System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis) {
                        loading = false;
                        AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("unity", source), listener);
                    } else {
                        // Outside the time window, the ordinal of the error enum is sent as the
                        // result code.
                        notifyResult(listener, error.ordinal());
                    }
                }
            }

            @Override
            public void onUnityAdsClick(String placementID) {
                //User Clicked the Ad
                if (UnityManager.this.listener != null) {
                    // The listener stays null until showFullAd sets it, so clicks that come before
                    // any full-ad request are dropped.
                    UnityManager.this.listener.onAdClicked();
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

            }
        }, false);
    }

    /**
     * Shows the dynamically sized "banner" placement in view. If there is no top activity, no view
     * or no Unity app ID, or if the placement is neither loaded nor ready, view and addClose go to
     * the next network through showAdFromProvider.
     */
    public void showBanner(final ViewGroup view, final String source, final boolean addClose) {
        // The container is held weakly so that the banner listener, which can outlive the screen,
        // does not keep it reachable. The listener's get() calls may therefore return null.
        final WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(view);
        final MySetting setting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null
                || view == null
                || StringUtils.isEmpty(setting.ads.unity.getAppId())
        ) {
            AdsManager.showAdFromProvider(view, AdsManager.getNextNetwork("unity", source), addClose);
            return;
        }
        // The BannerView is recreated only after the previous one was destroyed or garbage
        // collected, and a new view is not loaded yet.
        if (banner == null || banner.get() == null) {
            banner = new WeakReference<>(new BannerView(activity, "banner", UnityBannerSize.getDynamicSize(Utils.getApp())));
            bannerLoaded = false;
        }
        // This local is a strong reference that keeps the view alive for the rest of the call.
        final BannerView bannerPlacement = banner.get();


        if (bannerLoaded) {
            AdsManager.showAdView(view, bannerPlacement, addClose);
        } else if (UnityAds.isReady("banner")) {
            AdsManager.showAdView(view, bannerPlacement, addClose);
            // The listener is attached only on the first load; later calls take the bannerLoaded
            // branch and reuse it. A click empties the container, which removes the banner.
            bannerPlacement.setListener(new BannerView.Listener() {
                @Override
                public void onBannerClick(BannerView bannerView) {
                    super.onBannerClick(bannerView);
                    if (viewGroupWeakReference.get() != null) {
                        viewGroupWeakReference.get().removeAllViews();
                    }
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    super.onBannerFailedToLoad(bannerView, bannerErrorInfo);

                    if (banner != null) {
                        // The identity check ignores failures reported by a view that has already
                        // been replaced by a newer one.
                        if (banner.get() == bannerView) {
                            bannerView.destroy();
                            banner = null;
                            bannerLoaded = false;
                            // The container passed on may already be null if it was collected.
                            AdsManager.showAdFromProvider(viewGroupWeakReference.get(), AdsManager.getNextNetwork("unity", source), addClose);
                        }
                    }
                }
            });
            //load the created banner
            bannerPlacement.load();
            // Set as soon as load() is requested, not when it succeeds. onBannerFailedToLoad
            // clears it again.
            bannerLoaded = true;
        } else {
            AdsManager.showAdFromProvider(view, AdsManager.getNextNetwork("unity", source), addClose);
        }
        // Runs on every path except the early return. With isOpenning true, the ready callback of
        // an SDK started here never shows a video.
        initialize(true, activity, source, null);
    }

    /**
     * Same flow as showBanner, but for the fixed 728x90 "mediumBanner" placement, falling back via
     * prepareMrec. A null view is not filtered here.
     */
    public void showMediumBanner(final ViewGroup view, final String source) {
        final WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(view);
        final MySetting setting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();

        if (activity == null
                || StringUtils.isEmpty(setting.ads.unity.getAppId())
        ) {
            AdsManager.prepareMrec(view, AdsManager.getNextNetwork("unity", source));
            return;
        }
        if (mediumBanner == null || mediumBanner.get() == null) {
            // The placement always uses a fixed 728x90 size, unlike the dynamic size of the plain
            // banner.
            mediumBanner = new WeakReference<>(new BannerView(activity, "mediumBanner", new UnityBannerSize(728, 90)));
            mediumBannerLoaded = false;
        }
        final BannerView bannerPlacement = mediumBanner.get();


        if (mediumBannerLoaded) {
                // Unlike showBanner, the view is attached without a close option.
                AdsManager.attachAdView(view, bannerPlacement);
        } else if (UnityAds.isReady("mediumBanner")) {
                AdsManager.attachAdView(view, bannerPlacement);
            bannerPlacement.setListener(new BannerView.Listener() {
                @Override
                public void onBannerClick(BannerView bannerView) {
                    super.onBannerClick(bannerView);
                    if (viewGroupWeakReference.get() != null) {
                        viewGroupWeakReference.get().removeAllViews();
                    }
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    super.onBannerFailedToLoad(bannerView, bannerErrorInfo);

                    if (mediumBanner != null) {
                        if (mediumBanner.get() == bannerView) {
                            mediumBannerLoaded = false;
                            bannerView.destroy();
                            mediumBanner = null;
                            // The view is destroyed and the reference cleared before the fallback,
                            // so the next call builds a fresh BannerView.
                            AdsManager.prepareMrec(viewGroupWeakReference.get(), AdsManager.getNextNetwork("unity", source));
                        }
                    }
                }
            });
            //load the created banner
            bannerPlacement.load();
            mediumBannerLoaded = true;
        } else {
            AdsManager.prepareMrec(view, AdsManager.getNextNetwork("unity", source));
        }
        initialize(true, activity, source, null);
    }

    /**
     * Synchronized, unlike the other banner methods. This is the same flow for the "nativeBanner"
     * placement, falling back via showNativeAd.
     */
    public synchronized void showNativeBanner(final ViewGroup view, final String source) {
        final WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(view);
        final MySetting setting = MySetting.getInstance();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null
                || view == null
                || StringUtils.isEmpty(setting.ads.unity.getAppId())
        ) {
            AdsManager.showNativeAd(view, AdsManager.getNextNetwork("unity", source));
            return;
        }
        if (nativeBanner == null || nativeBanner.get() == null) {
            // This placement uses the same fixed 728x90 size as the medium banner.
            nativeBanner = new WeakReference<>(new BannerView(activity, "nativeBanner", new UnityBannerSize(728, 90)));
            nativeBannerLoaded = false;
        }
        final BannerView bannerPlacement = nativeBanner.get();


        if (nativeBannerLoaded) {
                AdsManager.attachAdView(view, bannerPlacement);
        } else if (UnityAds.isReady("nativeBanner")) {
                AdsManager.attachAdView(view, bannerPlacement);
            bannerPlacement.setListener(new BannerView.Listener() {
                @Override
                public void onBannerClick(BannerView bannerView) {
                    if (viewGroupWeakReference.get() != null) {
                        viewGroupWeakReference.get().removeAllViews();
                    }
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    super.onBannerFailedToLoad(bannerView, bannerErrorInfo);

                    if (nativeBanner != null) {
                        if (nativeBanner.get() == bannerView) {
                            nativeBannerLoaded = false;
                            bannerView.destroy();
                            nativeBanner = null;
                            // As in the other banner methods, only the view that is still current
                            // triggers the fallback to showNativeAd.
                            AdsManager.showNativeAd(viewGroupWeakReference.get(), AdsManager.getNextNetwork("unity", source));
                        }
                    }
                }
            });
            //load the created banner
            bannerPlacement.load();
            nativeBannerLoaded = true;
        } else {
            AdsManager.showNativeAd(view, AdsManager.getNextNetwork("unity", source));
        }
        initialize(true, activity, source, null);
    }

    /**
     * Does nothing when checkListener refuses the request. If the SDK has not started yet,
     * initialization is triggered, and the ready callback decides whether to show.
     */
    public void showFullAd(boolean isOpenning, final String source, final FullAdListener listener) {
        // Stored before checkListener runs, so shown-ad callbacks go to this listener even when
        // the request is refused.
        this.listener = listener;
        boolean shouldLoad = checkListener(listener);

        if (shouldLoad) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null
                    || StringUtils.isEmpty(MySetting.getInstance().ads.unity.getAppId())
            ) {
                // pendingShow is set only on this path, just before the request moves to the next
                // network.
                pendingShow = true;
                AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("unity", source), listener);
                return;
            }
            // Cleared so that both the loop below and the ready callback start from a not-loaded
            // state.
            loaded = false;
            // This checks the SDK's own state, not this class's initialized flag. After the
            // three-error reset it can still be true, and then ready placements are shown
            // directly.
            if (SdkProperties.isInitialized()) {
                for (String placementID : new String[]{"interstitialVideo", "rewardedVideo", "video"}) {
                    if (UnityAds.isReady(placementID)) {
                        loaded = true;
                        UnityAds.show(activity, placementID);
                        break;
                    }
                }

                // When no placement is ready, the request goes straight to the next network and no
                // -1 result is sent.
                if (!loaded) {
                    AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("unity", source), listener);
                }
            } else {
                //in case unity video is not initialized
                initialize(isOpenning, activity, source, listener);
            }
        }
    }
}
