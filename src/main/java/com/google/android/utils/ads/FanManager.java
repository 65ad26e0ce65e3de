/*
 * Shows Audience Network ads in three view slots and one interstitial through a lazily made
 * singleton. It passes a request to AdsManager's next network when there is no placement id, when
 * a view fails to load, or when the interstitial fails within the timeout. showView reads the
 * slot's id from MySetting, builds and loads one AdView per slot and attaches it, or else calls
 * handOn. showInterstitial first writes the listener, opening flag and source into the shared
 * IAdsManager fields, so the single InterstitialAd's callbacks answer the latest request.
 */
package com.google.android.utils.ads;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

/**
 * Facebook Audience Network: a banner, a medium rectangle, a native slot (served as a rectangle)
 * and interstitials. Each falls through to the next network in AdsManager when it has no placement
 * id or fails to load.
 */
public class FanManager extends IAdsManager {
    /**
     * Slot numbers index views and choose the id and size; NATIVE loads a rectangle, the same size
     * as MEDIUM.
     */
    private static final int BANNER = 0, MEDIUM = 1, NATIVE = 2;
    private static FanManager instance;
    /**
     * One view per slot, held weakly and built once; a failed load clears it so the next call
     * builds a fresh one.
     */
    @SuppressWarnings("unchecked")
    private final WeakReference<AdView>[] views = new WeakReference[3];
    private InterstitialAd interstitialAd;

    public static FanManager getInstance() {
        if (instance == null)
            instance = new FanManager();
        return instance;
    }

    public void showBanner(ViewGroup group, String source, boolean addClose) {
        showView(BANNER, group, source, addClose);
    }

    public void showMrec(ViewGroup group, String source) {
        showView(MEDIUM, group, source, false);
    }

    public void showNativeAd(ViewGroup group, String source) {
        showView(NATIVE, group, source, false);
    }

    private void showView(int slot, ViewGroup group, String source, boolean addClose) {
        MySetting.Units units = MySetting.getInstance().ads.config.fan;
        String placementId = units == null ? null : slot == BANNER ? units.getBanner() : slot == MEDIUM ? units.getMedia() : units.getNativeAd();
        // With no container or no id (a missing fan block gives a null id), nothing is built and
        // the next network is asked at once.
        if (group == null || StringUtils.isEmpty(placementId)) {
            handOn(slot, group, source, addClose);
            return;
        }
        // Held weakly so that a pending load does not keep a closed screen; a cleared reference
        // reaches attach or handOn as null.
        WeakReference<ViewGroup> groupRef = new WeakReference<>(group);
        // A view is built only when the slot has none or its view was collected; otherwise the
        // existing view is reused with no new load.
        if (views[slot] == null || views[slot].get() == null) {
            AdView adView = new AdView(Utils.getApp(), placementId, slot == BANNER ? AdSize.BANNER_HEIGHT_50 : AdSize.RECTANGLE_HEIGHT_250);
            views[slot] = new WeakReference<>(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adView.destroy();
                    // Clears the slot only if it still holds this view, so a view built after it
                    // is kept.
                    if (views[slot] != null && views[slot].get() == adView) views[slot] = null;
                    handOn(slot, groupRef.get(), source, addClose);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    attach(slot, groupRef.get(), adView, addClose);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        }
        // Attaches at once, whether the view is new or reused; a new view's listener attaches it
        // again when it loads.
        attach(slot, group, views[slot].get(), addClose);
    }

    private static void attach(int slot, ViewGroup group, View adView, boolean addClose) {
        if (slot == BANNER) AdsManager.showAdView(group, adView, addClose);
        else AdsManager.attachAdView(group, adView);
    }

    /**
     * Sends the same slot to the network after fan for this source: banner to showAdFromProvider,
     * medium to prepareMrec, native to showNativeAd.
     */
    private static void handOn(int slot, ViewGroup group, String source, boolean addClose) {
        String next = AdsManager.getNextNetwork("fan", source);
        if (slot == BANNER) AdsManager.showAdFromProvider(group, next, addClose);
        else if (slot == MEDIUM) AdsManager.prepareMrec(group, next);
        else AdsManager.showNativeAd(group, next);
    }

    public void showInterstitial(boolean isOpenning, String source, FullAdListener listener) {
        this.listener = listener;
        this.isOpenning = isOpenning;
        this.source = source;
        // While a load runs, the fields just set point its callbacks at this request, and no
        // second load starts.
        if (!checkListener(listener)) {
            return;
        }
        MySetting.Units units = MySetting.getInstance().ads.config.fan;
        String placementId = units == null ? null : units.getPopup();
        if (StringUtils.isEmpty(placementId)) {
            pendingShow = true;
            AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("fan", source), this.listener);
            return;
        }
        callbackSent = false;
        // Built on the first request that has an id, then kept; its callbacks read the fields
        // through FanManager.this, so later requests' values apply.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(Utils.getApp(), placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    notifyLoaded(FanManager.this.listener);
                    if (!callbackSent) {
                        callbackSent = true;
                        // Shows the ad only for a non-opening, online request that is still within
                        // adTimeoutMillis of lastFullAdTime. For example, with a 5000 ms timeout,
                        // a load 3000 ms after that time shows the ad, while one at 6000 ms
                        // reports -1, which becomes onAdSkipped.
                        if (!FanManager.this.isOpenning && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis && MyUtils.isOnline())
                            interstitialAd.show();
                        else
                            notifyResult(FanManager.this.listener, -1);
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    notifyShown(FanManager.this.listener);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (FanManager.this.listener != null) FanManager.this.listener.onAdClicked();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    notifyResult(FanManager.this.listener, 0);
                    // Starts loading the next ad after this one closes, unless one is already
                    // loaded.
                    if (!interstitialAd.isAdLoaded()) interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failure inside the timeout clears loading and hands the request on; a
                    // later failure reports the error code, and notifyResult calls onAdFailed for
                    // any code above 0.
                    if (System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis) {
                        loading = false;
                        AdsManager.loadFullAdFromNetworks(FanManager.this.isOpenning, AdsManager.getNextNetwork("fan", FanManager.this.source), FanManager.this.listener);
                    } else {
                        notifyResult(FanManager.this.listener, adError.getErrorCode());
                    }
                }
            });
        }
        // Runs on AdsManager's handler. A loaded ad answers at once, with callbackSent set so
        // onAdLoaded will not answer again, and it is not shown to opening requests or when
        // offline; otherwise notifyLoading records the listener before the load starts.
        AdsManager.handler.post(() -> {
            if (interstitialAd.isAdLoaded()) {
                callbackSent = true;
                if (!isOpenning && MyUtils.isOnline()) interstitialAd.show();
                notifyLoaded(this.listener);
            } else {
                notifyLoading(this.listener);
                interstitialAd.loadAd();
            }
        });
    }
}
