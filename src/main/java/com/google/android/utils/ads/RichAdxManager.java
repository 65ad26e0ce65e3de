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

import unnamed.AppContext;
import unnamed.StringUtils;

public class RichAdxManager extends IAdsManager{
    private static RichAdxManager instance;
    private WeakReference<PublisherAdView> mrecViewAlt;
    private WeakReference<PublisherAdView> mrecView;
    private WeakReference<PublisherAdView> bannerView;
    private PublisherInterstitialAd interstitialAd;


    public static RichAdxManager getInstance() {
        if (instance==null)
            instance = new RichAdxManager();
        return instance;
    }

    public void showBanner(ViewGroup viewGroup, String source,boolean forceShowClose){
        if (forceShowClose && !(viewGroup instanceof LinearLayout)){
            throw new RuntimeException("Close only support Linearlayout");
        }
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getBanner();
        if (viewGroup==null || StringUtils.isEmpty(unitId)){
            AdsManager.displayBanner(viewGroup, AdsManager.getNextNetwork("rxadmob", source),forceShowClose);
        }
        else{
            // The banner is built once and kept only weakly; later calls reuse it while it loads
            // or after it loaded, and a failed load clears the field so the next call rebuilds it.
            if (bannerView==null){
                PublisherAdView publisherAdView = new PublisherAdView(AppContext.get());
                bannerView = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.g);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void J() {
                        super.J();
                        // The container is held weakly, so if it is gone when the ad arrives, null
                        // is passed on.
                        AdsManager.showAdView(viewGroupWeakReference.get(),bannerView.get(), forceShowClose);
                    }

                    @Override
                    public void I() {
                        super.I();
                            // On this event the container is emptied, so the ad no longer shows in
                            // it.
                            if (viewGroupWeakReference.get()!=null) {
                                viewGroupWeakReference.get().removeAllViews();
                            }
                    }

                    @Override
                    public void E(LoadAdError loadAdError) {
                        super.E(loadAdError);
                        PublisherAdView bannerView = RichAdxManager.this.bannerView.get();
                        if (bannerView!=null){
                            bannerView.a();
                            // Nulling the field lets the next showBanner call create a fresh view
                            // instead of reusing a destroyed one.
                            RichAdxManager.this.bannerView = null;
                        }
                            AdsManager.displayBanner(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source),forceShowClose);
                    }
                });
                publisherAdView.b(new PublisherAdRequest.Builder().a());
            }
            // Runs straight after a load is started too, so the view is attached before content
            // arrives.
            AdsManager.showAdView(viewGroup,bannerView.get(), forceShowClose);
        }
    }

    public void showMrecAlt(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getMedia();
        if (StringUtils.isEmpty(unitId)){
            AdsManager.refreshBanner(viewGroup, AdsManager.getNextNetwork("rxadmob", source));
        }
        else{
            // Unlike showBanner, a null viewGroup is not rerouted here; it reaches attachAdView
            // and the load listener as it is.
            if (mrecViewAlt==null){
                PublisherAdView publisherAdView = new PublisherAdView(AppContext.get());
                mrecViewAlt = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.k);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void J() {
                        super.J();
                        AdsManager.attachAdView(viewGroupWeakReference.get(), mrecViewAlt.get());
                    }

                    @Override
                    public void I() {
                        super.I();
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }

                    @Override
                    public void E(LoadAdError loadAdError) {
                        super.E(loadAdError);
                        PublisherAdView mrecViewAlt = RichAdxManager.this.mrecViewAlt.get();
                        if (mrecViewAlt!=null){
                            mrecViewAlt.a();
                            RichAdxManager.this.mrecViewAlt = null;
                        }
                        AdsManager.refreshBanner(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source));
                    }
                });
                publisherAdView.b(new PublisherAdRequest.Builder().a());
            }
            AdsManager.attachAdView(viewGroup,mrecViewAlt.get());
        }
    }

    /**
     * Synchronized, unlike the other show methods, so two threads cannot both see mrecView null
     * and build two views.
     */
    public synchronized void showMrec(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting.Rxadmob rxadmob = MySetting.getInstance().ads.config.rxadmob;
        if (rxadmob==null){
            return;
        }
        String unitId = rxadmob.getNativeAd();
        if (viewGroup==null || StringUtils.isEmpty(unitId)){
            AdsManager.refreshBanner(viewGroup, AdsManager.getNextNetwork("rxadmob", source));
        }
        else{
            if (mrecView==null){
                PublisherAdView publisherAdView = new PublisherAdView(AppContext.get());
                mrecView = new WeakReference<>(publisherAdView);
                publisherAdView.setAdSizes(AdSize.k);
                publisherAdView.setAdUnitId(unitId);
                publisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void J() {
                        super.J();
                        AdsManager.attachAdView(viewGroupWeakReference.get(), mrecView.get());
                    }

                    @Override
                    public void I() {
                        super.I();
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }

                    @Override
                    public void E(LoadAdError loadAdError) {
                        super.E(loadAdError);
                        PublisherAdView mrecView = RichAdxManager.this.mrecView.get();
                        if (mrecView!=null){
                            mrecView.a();
                            RichAdxManager.this.mrecView = null;
                        }
                        AdsManager.refreshBanner(viewGroupWeakReference.get(), AdsManager.getNextNetwork("rxadmob", source));
                    }
                });
                publisherAdView.b(new PublisherAdRequest.Builder().a());
            }
            AdsManager.attachAdView(viewGroup,mrecView.get());
        }
    }
    private void showOrLoadInterstitial(boolean isOpenning) {
        // Only a loaded ad is shown, and only for a non-opening request while online; the caller
        // is told it loaded either way, and callbackSent stops the load listener from acting a
        // second time.
        if (interstitialAd.a()) {
            callbackSent = true;
            if (!isOpenning) {
                if (MyUtils.isOnline())
                    interstitialAd.f();
            }
            notifyLoaded(listener);
        }

        else if (!interstitialAd.b()) {
            notifyLoading(listener);
            interstitialAd.c(new PublisherAdRequest.Builder().a());
        }

    }
    public void showInterstitial(boolean isOpenning,String source, FullAdListener listener) {
        this.listener = listener;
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
            callbackSent = false;
            // One interstitial is built per manager, and its listener captures isOpenning and
            // source from this first call; later calls reuse them and only swap this.listener.
            if (interstitialAd == null){
                interstitialAd = new PublisherInterstitialAd(AppContext.get());
                interstitialAd.e(unitId);
                interstitialAd.d(new AdListener(){
                    @Override
                    public void J() {
                        super.J();
                        notifyLoaded(RichAdxManager.this.listener);
                        // callbackSent is cleared on each showInterstitial call and set by
                        // whichever path answers first, so a load that finishes after the caller
                        // was answered only reports loaded.
                        if (!callbackSent) {
                            callbackSent = true;
                            // A late load is shown only while the request is still inside
                            // adTimeoutMillis of lastFullAdTime; otherwise the caller gets -1 and
                            // nothing appears.
                            if (!isOpenning  && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis && interstitialAd.a() && MyUtils.isOnline())
                                interstitialAd.f();
                            else
                                notifyResult(RichAdxManager.this.listener, -1);
                        }
                    }

                    @Override
                    public void K() {
                        super.K();
                        notifyShown(RichAdxManager.this.listener);
                    }

                    @Override
                    public void p() {
                        super.p();
                        if (RichAdxManager.this.listener!=null)
                            RichAdxManager.this.listener.p();
                    }

                    @Override
                    public void C() {
                        super.C();
                        notifyResult(RichAdxManager.this.listener, 0);
                        // Reloads after a close so the next request can show right away.
                        if (!interstitialAd.a() || !interstitialAd.b())
                            interstitialAd.c(new PublisherAdRequest.Builder().a());
                    }

                    @Override
                    public void I() {
                        super.I();
                    }

                    @Override
                    public void E(LoadAdError loadAdError) {
                        super.E(loadAdError);
                        // Still within the timeout: fall back to the next network
                        if (System.currentTimeMillis()-AdsManager.lastFullAdTime<AdsManager.adTimeoutMillis) {
                            // Clears the loading flag before handing off, so the next network can
                            // begin its own load.
                            loading = false;
                            AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("rxadmob", source), RichAdxManager.this.listener);
                        }
                        else{
                            notifyResult(RichAdxManager.this.listener, loadAdError.a());
                        }
                    }
                });
            }
            // Posted to the handler so the ad object is only touched on that handler's thread.
            AdsManager.handler.post(()->showOrLoadInterstitial(isOpenning));
        }
    }
}
