/*
 * Serves banner, medium-rectangle and interstitial ads from an ad-manager publisher unit whose IDs
 * come from the rxadmob section of the server settings. When that section has no unit ID for the
 * format, or a load fails, the request goes to the next network through AdsManager. The single
 * instance holds each view only through a weak reference, so a view is reused across calls until
 * the runtime reclaims it or a failed load destroys it and clears the field. Banner and rectangle
 * calls attach whatever view exists at once, and attach again from onAdLoaded through the caller's
 * container, which is also held weakly. The interstitial is created once. Each showInterstitial
 * call stores the listener, flag and source on the instance and posts showOrLoadInterstitial to
 * AdsManager.handler, and the ad's callbacks read those stored fields. If the rxadmob section
 * itself is null, all four public methods return without trying another network.
 */
package com.google.android.utils.ads;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

public class RichAdxManager extends IAdsManager{
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static RichAdxManager instance;
    /**
     * Rectangle view for the media unit, used only by showMrecAlt.
     */
    private WeakReference<PublisherAdView> mrecViewAlt;
    /**
     * Rectangle view for the native-ad unit, used only by showMrec.
     */
    private WeakReference<PublisherAdView> mrecView;
    private WeakReference<PublisherAdView> bannerView;
    /**
     * Held strongly, unlike the views, so the one interstitial and its listener survive between
     * calls.
     */
    private PublisherInterstitialAd interstitialAd;


    public static RichAdxManager getInstance() {
        if (instance==null)
            instance = new RichAdxManager();
        return instance;
    }

    /**
     * The LinearLayout check runs before the settings are read, so a wrong container with
     * forceShowClose throws even when no ad would be shown. A null container or an empty banner
     * unit is passed, with the same flag, to showAdFromProvider for the next network after
     * "rxadmob".
     */
    public void showBanner(ViewGroup viewGroup, String source,boolean forceShowClose){
        if (forceShowClose && !(viewGroup instanceof LinearLayout)){
            throw new RuntimeException("Close only support Linearlayout");
        }
        // The listener can outlive the screen, so it reaches the container only through this weak
        // reference; after the container is reclaimed, get() hands null to AdsManager.
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getBanner();
        if (viewGroup==null || StringUtils.isEmpty(unitId)){
            AdsManager.showAdFromProvider(viewGroup, AdsManager.getNextNetwork("rxadmob", source),forceShowClose);
        }
        else{
            // The banner is kept only weakly; later calls reuse it while it loads or after it
            // loaded, and a failed load or its reclaiming by the runtime makes the next call
            // rebuild it.
            if (bannerView==null || bannerView.get()==null){
                // Built with the application context from Utils.getApp(), not the container's
                // context, so the cached view does not hold on to a screen.
                PublisherAdView publisherAdView = new PublisherAdView(Utils.getApp());
                bannerView = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.BANNER);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Reads the field at callback time, so it shows whichever banner the field
                        // holds then.
                        AdsManager.showAdView(viewGroupWeakReference.get(),bannerView.get(), forceShowClose);
                    }

                    @Override
                    public void onAdImpression() {
                        // Once the network reports an impression, every child of the container is
                        // removed.
                        super.onAdImpression();
                            if (viewGroupWeakReference.get()!=null) {
                                viewGroupWeakReference.get().removeAllViews();
                            }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The failed view is destroyed and the field cleared so that the next
                        // showBanner builds a fresh one. The request then moves to the next
                        // network with the same source and close flag.
                        PublisherAdView bannerView = RichAdxManager.this.bannerView.get();
                        if (bannerView!=null){
                            bannerView.destroy();
                            RichAdxManager.this.bannerView = null;
                        }
                            AdsManager.showAdFromProvider(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source),forceShowClose);
                    }
                });
                publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
            }
            // Runs on every call, including right after a load has started, so a banner that has
            // not loaded yet is also passed to showAdView.
            AdsManager.showAdView(viewGroup,bannerView.get(), forceShowClose);
        }
    }

    /**
     * Follows the same steps as showBanner, but uses the media unit at medium-rectangle size,
     * attaches through attachAdView with no close option, and falls back through showNativeAd.
     */
    public void showMrecAlt(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getMedia();
        if (StringUtils.isEmpty(unitId)){
            AdsManager.showNativeAd(viewGroup, AdsManager.getNextNetwork("rxadmob", source));
        }
        else{
            if (mrecViewAlt==null || mrecViewAlt.get()==null){
                PublisherAdView publisherAdView = new PublisherAdView(Utils.getApp());
                mrecViewAlt = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdsManager.attachAdView(viewGroupWeakReference.get(), mrecViewAlt.get());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        PublisherAdView mrecViewAlt = RichAdxManager.this.mrecViewAlt.get();
                        if (mrecViewAlt!=null){
                            mrecViewAlt.destroy();
                            RichAdxManager.this.mrecViewAlt = null;
                        }
                        AdsManager.showNativeAd(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source));
                    }
                });
                publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
            }
            AdsManager.attachAdView(viewGroup,mrecViewAlt.get());
        }
    }

    /**
     * Synchronized on the instance, so two calls cannot both build a view. The listener callbacks
     * run outside this lock. The unit ID comes from getNativeAd, although the view is a
     * medium-rectangle banner.
     */
    public synchronized void showMrec(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getNativeAd();
        if (viewGroup==null || StringUtils.isEmpty(unitId)){
            AdsManager.showNativeAd(viewGroup, AdsManager.getNextNetwork("rxadmob", source));
        }
        else{
            if (mrecView==null || mrecView.get()==null){
                PublisherAdView publisherAdView = new PublisherAdView(Utils.getApp());
                mrecView = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdsManager.attachAdView(viewGroupWeakReference.get(), mrecView.get());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        PublisherAdView mrecView = RichAdxManager.this.mrecView.get();
                        if (mrecView!=null){
                            mrecView.destroy();
                            RichAdxManager.this.mrecView = null;
                        }
                        AdsManager.showNativeAd(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source));
                    }
                });
                publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
            }
            AdsManager.attachAdView(viewGroup,mrecView.get());
        }
    }
    /**
     * If the ad is already loaded, callbackSent is set so that onAdLoaded will not act for this
     * request. The ad is shown only when the flag is false and the device is online, and loaded is
     * reported either way. If the ad is neither loaded nor loading, loading is reported and a load
     * starts, and its onAdLoaded decides. A load already in progress leaves this method with
     * nothing to do. For example, with isOpenning true and a loaded ad, only notifyLoaded runs.
     */
    private void showOrLoadInterstitial(boolean isOpenning) {
        if (interstitialAd.isLoaded()) {
            callbackSent = true;
            if (!isOpenning) {
                if (MyUtils.isOnline())
                    interstitialAd.show();
            }
            notifyLoaded(listener);
        }

        else if (!interstitialAd.isLoading()) {
            notifyLoading(listener);
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }

    }
    /**
     * Listener, flag and source are stored before checkListener, so they change even when the
     * method returns early. An empty popup unit sets pendingShow and hands the request to
     * loadFullAdFromNetworks for the next network.
     */
    public void showInterstitial(boolean isOpenning,String source, FullAdListener listener) {
        this.listener = listener;
        this.isOpenning = isOpenning;
        this.source = source;
        if (!checkListener(listener)) {
            return;
        }
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getPopup();
        if (StringUtils.isEmpty(unitId)){
            pendingShow = true;
            AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("rxadmob", source), this.listener);
        }
        else{
            // Cleared for each request, so the next onAdLoaded may show the ad or report a result
            // once.
            callbackSent = false;
            // One interstitial is built per manager, on the first call; each call sets the
            // listener, flag and source its listener reads.
            if (interstitialAd == null){
                interstitialAd = new PublisherInterstitialAd(Utils.getApp());
                interstitialAd.setAdUnitId(unitId);
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Loaded is reported on every load, including the reload started in
                        // onAdClosed. Only the first load after a request, while callbackSent is
                        // false, goes on to show or report.
                        notifyLoaded(RichAdxManager.this.listener);
                        if (!callbackSent) {
                            callbackSent = true;
                            // The ad is shown only when the flag is false, the request is still
                            // within adTimeoutMillis of AdsManager.lastFullAdTime, the ad is
                            // loaded and the device is online; otherwise the result is -1. For
                            // example, with a timeout of 8000 ms, a last time 5000 ms ago shows
                            // the ad and one 9000 ms ago reports -1.
                            if (!RichAdxManager.this.isOpenning  && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis && interstitialAd.isLoaded() && MyUtils.isOnline())
                                interstitialAd.show();
                            else
                                notifyResult(RichAdxManager.this.listener, -1);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        notifyShown(RichAdxManager.this.listener);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (RichAdxManager.this.listener!=null)
                            RichAdxManager.this.listener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Result 0 is reported on close, then a new load is started so a later
                        // showInterstitial can find the ad loaded.
                        notifyResult(RichAdxManager.this.listener, 0);
                        if (!interstitialAd.isLoaded() || !interstitialAd.isLoading())
                            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Still within the timeout: fall back to the next network
                        if (System.currentTimeMillis()-AdsManager.lastFullAdTime<AdsManager.adTimeoutMillis) {
                            // loading is cleared before the request passes to the next network
                            // with the stored flag, source and listener.
                            loading = false;
                            AdsManager.loadFullAdFromNetworks(RichAdxManager.this.isOpenning, AdsManager.getNextNetwork("rxadmob", RichAdxManager.this.source), RichAdxManager.this.listener);
                        }
                        else{
                            // Past the timeout, the load error's code is reported as the result
                            // and no other network is tried.
                            notifyResult(RichAdxManager.this.listener, loadAdError.getCode());
                        }
                    }
                });
            }
            // Posted to AdsManager.handler, so the show-or-load step runs on that handler's thread
            // after this method returns, with this call's isOpenning.
            AdsManager.handler.post(()->showOrLoadInterstitial(isOpenning));
        }
    }
}
