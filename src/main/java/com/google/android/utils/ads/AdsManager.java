/*
 * Routes ad requests to per-network manager singletons and places ad views in containers. Each
 * entry point splits a comma-separated network list and picks the first entry, or a random one
 * when the remote setting randomNetwork is on. It then hands the container or listener, plus the
 * whole list, to that network's manager, and getNextNetwork lets a manager find the network after
 * its own. Full-screen requests pass premium, debounce, placement and pacing checks in
 * showFullAdForType, loadFullAdFromNetworks and loadFullAdByProvider. Any check that stops a
 * request reports -2 to the listener. All state is static timestamps shared by every caller.
 */
package com.google.android.utils.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.server.MySetting;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

public class AdsManager {

    /**
     * Static and bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first full-ad request is never caught by the 500 ms debounce in
     * showFullAdForType.
     */
    public static long lastFullAdTime = 0L;
    public static long adTimeoutMillis = 7000L;
    /**
     * Both timestamps start at class load, so a showAdView or attachAdView call within 300 ms of
     * that is ignored. The two methods keep separate clocks, so one never throttles the other.
     */
    public static long lastGroupUpdateTime = System.currentTimeMillis();
    public static long lastViewUpdateTime = System.currentTimeMillis();

    /**
     * Makes adView the group's only content, optionally followed by a close button. It rebuilds
     * only when adView is not already in this group and the throttle allows it.
     */
    public static boolean showAdView(ViewGroup group, View adView, boolean addClose) {
        if (group == null || adView == null) return false;
        // This check runs before the throttle, so re-showing the same ad in the same group never
        // consumes the 300 ms window.
        if (adView.getParent() == group) return false;
        // Calls within 300 ms of the last rebuild are dropped, not queued. The timestamp moves
        // only when a rebuild actually happens.
        if (System.currentTimeMillis() - lastGroupUpdateTime > 300) {
            // Android's addView throws if the child still has a parent, so the ad is detached from
            // any earlier container first.
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            group.removeAllViews();
            // A failed add is only printed. The close button is still added and the timestamp
            // still refreshed.
            try { group.addView(adView);} catch (Exception ignored){ignored.printStackTrace();}
            if (addClose) {
                ImageView imageView = new ImageView(Utils.getApp());
                imageView.setImageResource(R.drawable.ic_cancel);
                // Hides the whole group rather than removing the ad. Nothing in this class sets
                // the group visible again, so later rebuilds stay hidden.
                imageView.setOnClickListener(v -> {
                    group.setVisibility(View.GONE);
                });
                // Only LinearLayout and RelativeLayout groups receive the button. For any other
                // group type the ImageView is created but never attached.
                if (group instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.END;
                    group.addView(imageView, params);
                }
                if (group instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The button is aligned to the parent's end edge.
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    // Places the button under the ad by the ad's view id, so the rule depends on
                    // adView carrying a usable id.
                    params.addRule(RelativeLayout.BELOW, adView.getId());
                    group.addView(imageView, params);
                }
            }
            lastGroupUpdateTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Same replace-children routine as showAdView, without a close button and with its own
     * throttle clock. Here the same-parent check sits inside the throttle.
     */
    public static void attachAdView(ViewGroup group, View adView) {
        if (group == null || adView == null) return;
        if ((System.currentTimeMillis() - lastViewUpdateTime) > 300) {
            if (adView.getParent() == group) return;
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            group.removeAllViews();
            try { group.addView(adView); } catch (Exception ignored){ignored.printStackTrace();}
            lastViewUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns the network after current, skipping a repeated neighbour, or "noads" when there is
     * none. With "admob,admob,fan" and current "admob", index 0 is skipped because its neighbour
     * is also admob, and index 1 yields "fan". With current "fan", or a name not in the list, the
     * loop ends and "noads" is returned.
     */
    public static String getNextNetwork(String current, String listNetworks) {
        // A non-empty remote networkOrder replaces the caller's list, so every placement shares
        // the same fallback chain.
        if (!StringUtils.isEmpty(MySetting.getInstance().ads.networkOrder)) listNetworks = MySetting.getInstance().ads.networkOrder;
        // split does not trim, so "admob, fan" yields " fan", which will not match "fan" here or
        // in the switches below.
        String[] networks = listNetworks.split(",");
        for (int i = 0; i < networks.length - 1; i++) {
            if (networks[i].equals(current) && !networks[i].equals(networks[i + 1])) {
                return networks[i + 1];
            }
        }
        return "noads";
    }

    /**
     * Resolves the chosen network name to a numeric provider code and passes the full list on, so
     * the provider can fall back through getNextNetwork.
     */
    public static void loadFullAdFromNetworks(boolean skipDelay, String listNetworks, FullAdListener listener) {
        if (PremiumManager.isPremium()) {
            if (listener != null) listener.onAdCompleted(-2);
            return;
        }
        String[] networks = listNetworks.split(",");
        int networkIndex = 0;
        // Without randomNetwork the first listed network is always tried. An empty list string
        // splits to one empty entry and reaches the default branch.
        if (MySetting.getInstance().ads.randomNetwork) networkIndex = MyUtils.randomInt(0, networks.length - 1);
        // The codes are not in list order: admob 1, startapp 2, fan 3, unity 4, rxadmob 5. These
        // must match the switch in loadFullAdByProvider.
        switch (networks[networkIndex]) {
            case "admob":
                loadFullAdByProvider(skipDelay, 1, listNetworks, listener);
                break;
            case "startapp":
                loadFullAdByProvider(skipDelay, 2, listNetworks, listener);
                break;
            case "unity":
                loadFullAdByProvider(skipDelay, 4, listNetworks, listener);
                break;
            case "fan":
                loadFullAdByProvider(skipDelay, 3, listNetworks, listener);
                break;
            case "rxadmob":
                loadFullAdByProvider(skipDelay, 5, listNetworks, listener);
                break;
            default:
                // Unknown or empty names end the request with -2, so callers waiting on the
                // listener still get a callback.
                if (listener != null) listener.onAdCompleted(-2);
                break;
        }
    }

    /**
     * Banner counterpart of loadFullAdFromNetworks. An unmatched name simply does nothing, because
     * there is no listener to notify.
     */
    public static void showAdFromProvider(ViewGroup group, String listNetworks, boolean addClose) {
        if (PremiumManager.isPremium()) return;
        String[] networks = listNetworks.split(",");
        int networkIndex = 0;
        if (MySetting.getInstance().ads.randomNetwork) networkIndex = MyUtils.randomInt(0, networks.length - 1);
        switch (networks[networkIndex]) {
            case "fan": FanManager.getInstance().showBanner(group, listNetworks, addClose); break;
            case "admob": AdmobManager.getInstance().loadBanner(group, listNetworks, addClose); break;
            case "unity": UnityManager.getInstance().showBanner(group, listNetworks, addClose); break;
            case "startapp": StartAppManager.getInstance().showBanner(group, listNetworks, addClose); break;
            case "rxadmob": RichAdxManager.getInstance().showBanner(group, listNetworks, addClose); break;
        }
    }

    /**
     * Shows a medium-rectangle ad from the chosen network. For rxadmob it calls showMrecAlt, while
     * showNativeAd calls showMrec.
     */
    public static void prepareMrec(ViewGroup group, String listNetworks) {
        if (PremiumManager.isPremium()) return;
        String[] networks = listNetworks.split(",");
        int networkIndex = 0;
        if (MySetting.getInstance().ads.randomNetwork) networkIndex = MyUtils.randomInt(0, networks.length - 1);
        switch (networks[networkIndex]) {
            case "unity":
                UnityManager.getInstance().showMediumBanner(group, listNetworks);
                break;
            case "startapp":
                StartAppManager.getInstance().showMrec(group, listNetworks);
                break;
            case "fan":
                FanManager.getInstance().showMrec(group, listNetworks);
                break;
            case "admob":
                AdmobManager.getInstance().showMediumBanner(group, listNetworks);
                break;
            case "rxadmob":
                RichAdxManager.getInstance().showMrecAlt(group, listNetworks);
                break;
        }
    }

    /**
     * Loads a native or native-banner ad for most networks.
     */
    public static void showNativeAd(ViewGroup group, String listNetworks) {
        if (PremiumManager.isPremium()) return;
        String[] networks = listNetworks.split(",");
        int networkIndex = 0;
        if (MySetting.getInstance().ads.randomNetwork) networkIndex = MyUtils.randomInt(0, networks.length - 1);
        switch (networks[networkIndex]) {
            case "unity":
                UnityManager.getInstance().showNativeBanner(group, listNetworks);
                break;
            case "admob":
                AdmobManager.getInstance().loadNativeAd(group, listNetworks);
                break;
            case "startapp":
                StartAppManager.getInstance().showNativeAd(group, listNetworks);
                break;
            case "fan":
                FanManager.getInstance().showNativeAd(group, listNetworks);
                break;
            case "rxadmob":
                RichAdxManager.getInstance().showMrec(group, listNetworks);
                break;
        }
    }

    /**
     * adType, 0 to 4, is passed through.
     */
    public static void showFullAd(Context context, int adType, FullAdListener listener) {
        showFullAdForType(false, context, adType, listener);
    }

    public static void showFullAdForType(boolean skipDelay, Context context, int adType, FullAdListener listener) {
        // A second request within 500 ms of the last accepted one is rejected with -2. This also
        // guards against double taps.
        if (PremiumManager.isPremium() || System.currentTimeMillis() - lastFullAdTime <= 500) {
            if (listener != null) listener.onAdCompleted(-2);
            return;
        }
        MySetting setting = MySetting.getInstance();
        // The timestamp is set before the placement checks, so a request later refused by type or
        // pacing still blocks the next 500 ms.
        lastFullAdTime = System.currentTimeMillis();
        switch (adType) {
            case 0:
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AppUtils.getAppPackageName(), 0);
                    // firstInstallTime and currentTimeMillis are both epoch milliseconds, so
                    // minInstallTime must be in milliseconds. For example, with minInstallTime
                    // 3600000 an app installed 30 minutes ago gets -2.
                    long timeSinceInstall = System.currentTimeMillis() - packageInfo.firstInstallTime;
                    if (timeSinceInstall > setting.ads.minInstallTime) loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.afterInstall, listener);
                    else if (listener != null) listener.onAdCompleted(-2);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // If the package lookup fails, the install-age rule is skipped and the ad is
                    // loaded as if the app were old enough.
                    loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.afterInstall, listener);
                }
                break;
            case 1:
                // The conditional placement also depends on MyUtils.canShowConditionalFullAd, on
                // top of the pacing check applied later.
                if (MyUtils.canShowConditionalFullAd()) loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.conditional, listener);
                else if (listener != null) listener.onAdCompleted(-2);
                break;
            case 2: loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.secondary, listener); break;
            case 3: loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.tertiary, listener); break;
            case 4: loadFullAdFromNetworks(skipDelay, setting.ads.placements.fullAds.quaternary, listener); break;
            default: if (listener != null) listener.onAdCompleted(-2);
        }
    }

    /**
     * When force is true, the canShowFullAd pacing check is skipped. listNetworks is carried on to
     * the provider.
     */
    public static void loadFullAdByProvider(boolean force, int provider, String listNetworks, FullAdListener listener) {
        // force also reaches the manager unchanged, so skipDelay from showFullAdForType both
        // bypasses pacing here and is seen by the provider.
        if (force || MyUtils.canShowFullAd()) {
            switch (provider) {
                case 1: AdmobManager.getInstance().showInterstitial(force, listNetworks, listener);break;
                case 2: StartAppManager.getInstance().showInterstitial(force, listNetworks, listener); break;
                case 3: FanManager.getInstance().showInterstitial(force, listNetworks, listener); break;
                case 4: UnityManager.getInstance().showFullAd(force, listNetworks, listener); break;
                case 5: RichAdxManager.getInstance().showInterstitial(force, listNetworks, listener); break;
                default: if (listener != null) listener.onAdCompleted(-2);
            }
        } else if (listener != null) listener.onAdCompleted(-2);
    }
}
