/*
 * Shows AdMob banners, medium rectangles, native slots and interstitials. Each request is passed
 * on to the next network that AdsManager names when the unit id is missing, the container is null,
 * or the load fails. Slot views are kept in weak references, built once per slot, and attached
 * both at once and again when their ad loads. The interstitial is built once, and its callbacks
 * read the listener, opening flag and source stored by the latest showInterstitial call, so each
 * call redirects them.
 */
package com.google.android.utils.ads;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

/**
 * AdMob: a banner, a medium rectangle, a native slot (served as a medium rectangle) and
 * interstitials. Each falls through to the next network in AdsManager when it has no unit id or
 * fails to load.
 */
public class AdmobManager extends IAdsManager {
    /**
     * Slot indices into views; BANNER gets a banner size, and the other two get a medium
     * rectangle.
     */
    private static final int BANNER = 0, MEDIUM = 1, NATIVE = 2;
    private static AdmobManager instance;
    /**
     * One view per slot, held weakly and built once; a failed load clears it so the next call
     * builds a fresh one.
     */
    @SuppressWarnings("unchecked")
    private final WeakReference<AdView>[] views = new WeakReference[3];
    private InterstitialAd interstitialAd;

    public static AdmobManager getInstance() {
        if (instance == null)
            instance = new AdmobManager();
        return instance;
    }

    public void loadBanner(ViewGroup group, String source, boolean addClose) {
        showView(BANNER, group, source, addClose);
    }

    public void showMediumBanner(ViewGroup group, String source) {
        showView(MEDIUM, group, source, false);
    }

    public void loadNativeAd(ViewGroup group, String source) {
        showView(NATIVE, group, source, false);
    }

    private void showView(int slot, ViewGroup group, String source, boolean addClose) {
        MySetting.Units units = MySetting.getInstance().ads.config.admob;
        // A null units object means AdMob has no setup at all, and it is handled like an empty
        // unit id.
        String unitId = units == null ? null : slot == BANNER ? units.getBanner() : slot == MEDIUM ? units.getMedia() : units.getNativeAd();
        if (group == null || StringUtils.isEmpty(unitId)) {
            handOn(slot, group, source, addClose);
            return;
        }
        WeakReference<ViewGroup> groupRef = new WeakReference<>(group);
        // A view is rebuilt only when none was made or its weak reference has been cleared.
        if (views[slot] == null || views[slot].get() == null) {
            AdView adView = new AdView(Utils.getApp());
            views[slot] = new WeakReference<>(adView);
            adView.setAdSize(slot == BANNER ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(unitId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // On load the view goes into the container captured when it was built, if that
                    // container still exists.
                    attach(slot, groupRef.get(), adView, addClose);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    adView.destroy();
                    // The slot is cleared only if it still holds this view, so a newer view built
                    // meanwhile is kept.
                    if (views[slot] != null && views[slot].get() == adView) views[slot] = null;
                    handOn(slot, groupRef.get(), source, addClose);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }
        // The current view is attached right away, before its ad has loaded, as well as on load.
        attach(slot, group, views[slot].get(), addClose);
    }

    private static void attach(int slot, ViewGroup group, View adView, boolean addClose) {
        // Only the banner goes through showAdView, which takes the close option; the other slots
        // are attached plain.
        if (slot == BANNER) AdsManager.showAdView(group, adView, addClose);
        else AdsManager.attachAdView(group, adView);
    }

    private static void handOn(int slot, ViewGroup group, String source, boolean addClose) {
        // The next network is chosen from AdMob's place for this source, then asked for the same
        // slot kind.
        String next = AdsManager.getNextNetwork("admob", source);
        if (slot == BANNER) AdsManager.showAdFromProvider(group, next, addClose);
        else if (slot == MEDIUM) AdsManager.prepareMrec(group, next);
        else AdsManager.showNativeAd(group, next);
    }

    public void showInterstitial(boolean isOpenning, String source, FullAdListener listener) {
        this.listener = listener;
        this.isOpenning = isOpenning;
        this.source = source;
        // The fields are stored before the check so the shared interstitial callbacks see this
        // call's listener.
        if (!checkListener(listener)) {
            return;
        }
        MySetting.Units units = MySetting.getInstance().ads.config.admob;
        String unitId = units == null ? null : units.getPopup();
        if (StringUtils.isEmpty(unitId)) {
            // With no unit id the request goes straight to the next network, with pendingShow set.
            pendingShow = true;
            AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("admob", source), this.listener);
            return;
        }
        // Resetting callbackSent lets the next load answer this call once.
        callbackSent = false;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(Utils.getApp());
            interstitialAd.setAdUnitId(unitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    notifyLoaded(AdmobManager.this.listener);
                    if (!callbackSent) {
                        callbackSent = true;
                        // A late load is not shown. For example, with adTimeoutMillis of 5000 and
                        // lastFullAdTime 6000 ms ago, the listener gets -1 instead. An opening
                        // call or a missing connection also gets -1.
                        if (!AdmobManager.this.isOpenning && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis && MyUtils.isOnline())
                            interstitialAd.show();
                        else
                            notifyResult(AdmobManager.this.listener, -1);
                    }
                }

                @Override
                public void onAdOpened() {
                    notifyShown(AdmobManager.this.listener);
                }

                @Override
                public void onAdClicked() {
                    if (AdmobManager.this.listener != null) AdmobManager.this.listener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    notifyResult(AdmobManager.this.listener, 0);
                    // After a close, the next interstitial is loaded ahead unless one is already
                    // loaded or loading.
                    if (!interstitialAd.isLoaded() && !interstitialAd.isLoading())
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failure inside the timeout tries the next network; after the timeout, the
                    // listener gets AdMob's error code.
                    if (System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis) {
                        loading = false;
                        AdsManager.loadFullAdFromNetworks(AdmobManager.this.isOpenning, AdsManager.getNextNetwork("admob", AdmobManager.this.source), AdmobManager.this.listener);
                    } else {
                        notifyResult(AdmobManager.this.listener, error.getCode());
                    }
                }
            });
        }
        // Posted to AdsManager's handler. An ad that is already loaded is used at once; otherwise
        // a load starts unless one is running, and onAdLoaded answers later.
        AdsManager.handler.post(() -> {
            if (interstitialAd.isLoaded()) {
                callbackSent = true;
                // For an opening call the loaded ad is only reported, not shown.
                if (!isOpenning && MyUtils.isOnline()) interstitialAd.show();
                notifyLoaded(this.listener);
            } else if (!interstitialAd.isLoading()) {
                notifyLoading(this.listener);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
