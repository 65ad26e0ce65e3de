/*
 * Serves StartApp banner, medium-rectangle, native and interstitial ads through one lazily built
 * instance. Its constructor initialises the SDK with the app ID from the server settings and turns
 * off the SDK's splash ad. When that ID is empty, or when the container is null for banner and
 * native requests, the request is passed to the next network through AdsManager. Views are held
 * weakly and reused until reclaimed, and each listener checks that the view or ad it reports on is
 * still the one the manager holds, so callbacks from replaced objects are ignored. The
 * interstitial shares the listener, flag, source and callbackSent fields with the posted
 * showOrLoadInterstitial and with two listeners built once. A failure within
 * AdsManager.adTimeoutMillis moves the request to the next network.
 */
package com.google.android.utils.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

public class StartAppManager extends IAdsManager{
    private static StartAppManager instance;
    /**
     * Weak reference to the current banner; the listeners compare it by identity with the view
     * they report on.
     */
    private WeakReference<Banner> bannerRef;
    private WeakReference<Mrec> mrecRef;
    /**
     * Inflated startapp_native_ad layout that the current native ad is filled into.
     */
    private WeakReference<View> nativeViewRef;
    private StartAppAd startAppAd;
    /**
     * Built together with eventListener on the first interstitial request and reused for every
     * later show and load.
     */
    private AdDisplayListener displayListener;
    private AdEventListener eventListener;
    /**
     * Held strongly so a native ad that is loading or ready survives between calls.
     */
    private StartAppNativeAd nativeAd;
    /**
     * Runs on the first getInstance call, so the SDK is initialised the first time any method of
     * this manager is used.
     */
    private StartAppManager(){
        StartAppSDK.init(Utils.getApp(),MySetting.getInstance().ads.config.getStartAppId(), false);
        StartAppAd.disableSplash();
    }


    public static StartAppManager getInstance() {
        if (instance==null)
            instance = new StartAppManager();
        return instance;
    }
    /**
     * Unlike the other network's banner, there is no LinearLayout check; forceShowClose is only
     * passed on to showAdView and showAdFromProvider.
     */
    public void showBanner(ViewGroup viewGroup, String source,boolean forceShowClose){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting setting = MySetting.getInstance();
        if (viewGroup==null || StringUtils.isEmpty(setting.ads.config.getStartAppId())){
            AdsManager.showAdFromProvider(viewGroup, AdsManager.getNextNetwork("startapp", source),forceShowClose);
        }
        else{
            if (bannerRef==null || bannerRef.get()==null){
                Banner banner = new Banner(Utils.getApp(), new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        // The identity check limits display to the banner held now; a reclaimed or
                        // replaced banner's callback is ignored.
                        if (bannerRef!=null && bannerRef.get()==view)
                            AdsManager.showAdView(viewGroupWeakReference.get(),bannerRef.get(), forceShowClose);
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        // A failure passes the request to the next network but keeps bannerRef, so
                        // later calls reuse this banner until it is reclaimed.
                        if (bannerRef!=null && bannerRef.get()==view)
                             AdsManager.showAdFromProvider(viewGroupWeakReference.get(), AdsManager.getNextNetwork("startapp", source),forceShowClose);
                    }

                    @Override
                    public void onImpression(View view) {

                    }

                    @Override
                    public void onClick(View view) {
                        // A click on the banner clears every child of the container.
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }
                });
                // Set before loadAd so the identity checks in the listener match this banner.
                bannerRef = new WeakReference<>(banner);
                banner.loadAd();
            }
            // Runs on every call, even before the banner has loaded.
            AdsManager.showAdView(viewGroup,bannerRef.get(), forceShowClose);
        }
    }
    /**
     * An empty app ID routes to prepareMrec for the next network; a null container is not rerouted
     * here. The container must already have layout params, because they are resized in place.
     */
    public void showMrec(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        if (StringUtils.isEmpty(MySetting.getInstance().ads.config.getStartAppId())){
            AdsManager.prepareMrec(viewGroup, AdsManager.getNextNetwork("startapp", source));
        }
        else{
            if (mrecRef==null || mrecRef.get()==null){

                Mrec banner = new Mrec(Utils.getApp());
                mrecRef  = new WeakReference<>(banner);
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        if (mrecRef!=null && mrecRef.get()==view) {
                            ViewGroup group = viewGroupWeakReference.get();
                            if (group!=null) {
                                // The container is resized to 300 by 250 dp, converted to pixels.
                                // On a screen with density 2.0 this gives 600 by 500 px.
                                group.getLayoutParams().width = SizeUtils.dp2px(300);
                                group.getLayoutParams().height = SizeUtils.dp2px(250);
                            }
                            AdsManager.attachAdView(group, mrecRef.get());
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        if (mrecRef!=null && mrecRef.get()==view) {
                            ViewGroup group = viewGroupWeakReference.get();
                            if (group!=null) {
                                // On failure the container goes back to WRAP_CONTENT so that the
                                // next network's ad sets its own size; mrecRef is kept.
                                group.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                group.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                           AdsManager.prepareMrec(group, AdsManager.getNextNetwork("startapp", source));
                        }
                    }

                    @Override
                    public void onImpression(View view) {

                    }

                    @Override
                    public void onClick(View view) {
                        if (viewGroupWeakReference.get()!=null) {
                            viewGroupWeakReference.get().removeAllViews();
                        }
                    }
                });
                banner.loadAd();
            }
            // The container is sized on every call, before the ad has arrived, so the space is
            // reserved while loading.
            if (viewGroup!=null) {
                viewGroup.getLayoutParams().width = SizeUtils.dp2px(300);
                viewGroup.getLayoutParams().height = SizeUtils.dp2px(250);
            }
            AdsManager.attachAdView(viewGroup,mrecRef.get());
        }

    }

    /**
     * The view must contain the adIcon, adTitle, adDescription and adRating ids. The icon first
     * gets the ad's bitmap and then the secondary image URL through MyUtils.loadImage. A rating of
     * 0 hides the rating bar. Registration comes last, after the view is filled.
     */
    private static void fillNativeAdView(NativeAdDetails nativeAdDetails, View nativeView){
        ImageView adIcon = nativeView.findViewById(R.id.adIcon);
        TextView adTitle = nativeView.findViewById(R.id.adTitle);
        TextView adDesc = nativeView.findViewById(R.id.adDescription);
        RatingBar adRating = nativeView.findViewById(R.id.adRating);
        adTitle.setText(nativeAdDetails.getTitle());
        adDesc.setText(nativeAdDetails.getDescription());
        // Marking the description selected lets a marquee-ellipsized TextView scroll.
        adDesc.setSelected(true);
        adIcon.setImageBitmap(nativeAdDetails.getImageBitmap());
        MyUtils.loadImage(nativeAdDetails.getSecondaryImageUrl(),adIcon);
        float rating = nativeAdDetails.getRating();
        if(rating != 0.0f)
            adRating.setRating(rating);
        adRating.setVisibility(rating != 0.0f ? View.VISIBLE : View.GONE);
        // Register the view to the nativeAdDetails
        nativeAdDetails.registerViewForInteraction(nativeView);
    }

    /**
     * Synchronized on the instance, so two calls cannot start two native loads at once; the load
     * callbacks run outside this lock.
     */
    public synchronized void showNativeAd(ViewGroup viewGroup, String source){
        WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        MySetting setting = MySetting.getInstance();
        if (viewGroup==null || StringUtils.isEmpty(setting.ads.config.getStartAppId())){
            AdsManager.showNativeAd(viewGroup, AdsManager.getNextNetwork("startapp", source));
        }
        else{
            // The native view is inflated up front; if it has been reclaimed by the time the ad
            // arrives, it is inflated again, and a later call that finds it reclaimed after the ad
            // arrived loads a new ad for a new view.
            if (nativeAd==null || (nativeAd.isReady() && nativeViewRef.get()==null)){
                // Replacing the field makes late callbacks from an earlier ad fail the identity
                // check below.
                nativeAd = new StartAppNativeAd(Utils.getApp());
                nativeViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.startapp_native_ad, null));
                nativeAd.loadAd(new NativeAdPreferences(), new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {
                        if (nativeAd !=null && nativeAd==ad) {
                            // Only the first ad in the list is used. An empty list returns and
                            // leaves the container as it was, with nativeAd still set.
                            ArrayList<NativeAdDetails> nativeAds = nativeAd.getNativeAds();
                            NativeAdDetails nativeAdDetails = null;
                            if(nativeAds.size() > 0)
                                nativeAdDetails = nativeAds.get(0); // show first native ad
                            if(nativeAdDetails == null) // no native ads
                                return;
                            if (nativeViewRef.get()==null) {
                                nativeViewRef = new WeakReference<>(LayoutInflater.from(Utils.getApp()).inflate(R.layout.startapp_native_ad, null));
                            }
                            // The view is attached to the container first and then filled with the
                            // ad's content.
                            AdsManager.attachAdView(viewGroupWeakReference.get(), nativeViewRef.get());
                            fillNativeAdView(nativeAdDetails, nativeViewRef.get());
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        if (nativeAd !=null && nativeAd==ad) {
                            // Clearing the field makes the next showNativeAd start a new load
                            // instead of waiting on this one.
                            nativeAd =null;
                            AdsManager.showNativeAd(viewGroupWeakReference.get(), AdsManager.getNextNetwork("startapp", source));
                        }
                    }
                });
            }
            // While a load is pending, attaching waits for onReceiveAd. Once the ad is ready, a
            // later call attaches the same filled view to its own container.
            if (nativeAd.isReady()){
                AdsManager.attachAdView(viewGroup,nativeViewRef.get());
            }
        }
    }

    /**
     * Follows the same steps as the other network's interstitial, with an empty app ID standing in
     * for an empty unit.
     */
    public void showInterstitial(boolean isOpenning,String source, FullAdListener listener) {
        this.listener = listener;
        this.isOpenning = isOpenning;
        this.source = source;
        if (!checkListener(listener)) {
                return;
        }
        if (StringUtils.isEmpty(MySetting.getInstance().ads.config.getStartAppId())){
            pendingShow = true;
            AdsManager.loadFullAdFromNetworks(isOpenning, AdsManager.getNextNetwork("startapp", source), this.listener);
        }
        else{
            callbackSent = false;
            // The listeners are built on the first call only; each call sets the listener, flag
            // and source they read.
            if (startAppAd == null){
                startAppAd = new StartAppAd(Utils.getApp());
                displayListener = new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                      // Closing reports result 0 and, if the ad is not ready, starts an
                      // AUTOMATIC-mode load through the shared eventListener.
                      if (startAppAd != null && startAppAd==ad) {
                          notifyResult(StartAppManager.this.listener, 0);
                          if (!startAppAd.isReady())
                              startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, eventListener);
                      }
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        if(startAppAd != null && startAppAd==ad)
                            notifyShown(StartAppManager.this.listener);
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        if (startAppAd != null && startAppAd==ad) {
                            if (StartAppManager.this.listener!=null)
                                StartAppManager.this.listener.onAdClicked();
                        }
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        if (startAppAd != null && startAppAd==ad) {
                            // An ad that was not displayed passes the request to the next network
                            // while still within the timeout, and otherwise reports result 1.
                            if (System.currentTimeMillis()-AdsManager.lastFullAdTime< AdsManager.adTimeoutMillis) {
                                loading = false;
                                AdsManager.loadFullAdFromNetworks(StartAppManager.this.isOpenning, AdsManager.getNextNetwork("startapp", StartAppManager.this.source), StartAppManager.this.listener);
                            }
                            else{
                                notifyResult(StartAppManager.this.listener, 1);
                            }
                        }
                    }
                };
                eventListener = new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {// The ad has been downloaded and is ready to be displayed
                        if (startAppAd != null && startAppAd==ad) {
                            // Loaded is reported on every receipt, including the reload after
                            // adHidden. Only the first receipt after a request, while callbackSent
                            // is false, shows the ad or reports.
                            notifyLoaded(StartAppManager.this.listener);
                            if (!callbackSent) {
                                callbackSent = true;
                                // The ad is shown only when the flag is false, the ad is ready,
                                // the request is within the timeout and the device is online;
                                // otherwise the result is -1.
                                if (!StartAppManager.this.isOpenning && startAppAd.isReady() && System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis && MyUtils.isOnline())
                                    startAppAd.showAd(displayListener);
                                else
                                    notifyResult(StartAppManager.this.listener, -1);
                            }
                        }

                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        if (startAppAd != null && startAppAd==ad) {
                            // Within the timeout the request moves to the next network; past it,
                            // result 1 is reported.
                            if (System.currentTimeMillis() - AdsManager.lastFullAdTime < AdsManager.adTimeoutMillis) {
                                loading = false;
                                AdsManager.loadFullAdFromNetworks(StartAppManager.this.isOpenning, AdsManager.getNextNetwork("startapp", StartAppManager.this.source), StartAppManager.this.listener);
                            } else {
                                notifyResult(StartAppManager.this.listener, 1);
                            }
                        }
                    }
                };
            }
            // Posted to AdsManager.handler, so the show-or-load step runs after this method
            // returns, with this call's isOpenning.
            AdsManager.handler.post(()->showOrLoadInterstitial(isOpenning));
        }
    }

    /**
     * A ready ad sets callbackSent, is shown only when the flag is false and the device is online,
     * and is reported as loaded either way. Any ad that is not ready starts an AUTOMATIC load,
     * with no check for a load already in progress.
     */
    private void showOrLoadInterstitial(boolean isOpenning) {
        if (startAppAd.isReady()) {
            callbackSent = true;
            if (!isOpenning) {
                if (MyUtils.isOnline())
                    startAppAd.showAd(displayListener);
            }
            notifyLoaded(listener);
        }

        else {
            notifyLoading(listener);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, eventListener);
        }

    }
}
