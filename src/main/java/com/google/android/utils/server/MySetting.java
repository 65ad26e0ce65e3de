package com.google.android.utils.server;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.android.utils.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings: which ad networks serve which place, in what order, with which ids, and the
 * ad timings. They ship with the app in res/raw/settings.json and are read on first use.
 */
public class MySetting {
    private static MySetting instance;

    /**
     * When the settings were read, in ms; null until then.
     */
    public Long loaded;
    public Ads ads = new Ads();

    /**
     * Synchronized so that concurrent first calls read the file only once.
     */
    public static synchronized MySetting getInstance() {
        if (instance == null) instance = read(Utils.getApp());
        return instance;
    }

    /**
     * Reads the settings file; a file that can't be read leaves every setting empty, so no ad is
     * asked for.
     */
    public static MySetting read(Context context) {
        // The reader is closed on every path by the try-with-resources, and the file is read as
        // UTF-8.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.settings), StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file; the next line then throws, and that also ends
            // in the catch.
            MySetting setting = new Gson().fromJson(reader, MySetting.class);
            setting.loaded = System.currentTimeMillis();
            return setting;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback keeps loaded null and every default, so Config.fan is null and
            // FanManager hands every slot on.
            return new MySetting();
        }
    }

    public static class Ads {
        /**
         * Comma-separated networks that a failed network hands on to; when set, it replaces each
         * place's own list.
         */
        public String networkOrder;
        public boolean randomNetwork;
        /**
         * How long after install the first full ad may show, in ms.
         */
        public long minInstallTime;
        /**
         * The least time between two full ads, in ms.
         */
        public long fullAdInterval;
        public int conditionalPercent;
        /**
         * Gson builds these classes through their no-arg constructors, so a key missing from the
         * file keeps the default given here.
         */
        public Placements placements = new Placements();
        public Config config = new Config();
        public Unity unity = new Unity();
        public UnitIds unitIds = new UnitIds();
        public Pages pages = new Pages();
        public NativeAds nativeAds = new NativeAds();
    }

    public static class Placements {
        public FullAds fullAds = new FullAds();
    }

    /**
     * The networks, comma-separated, asked for each kind of full ad.
     */
    public static class FullAds {
        /**
         * An empty list names no network for that kind of ad.
         */
        public String afterInstall = "";
        public String conditional = "";
        public String secondary = "";
        public String tertiary = "";
        public String quaternary = "";
    }

    public static class Config {
        /**
         * These stay null unless the file sets them; FanManager treats a null fan entry as no ids.
         */
        public String startAppId;
        public Units admob;
        public Units fan;
        public Rxadmob rxadmob;

        public String getStartAppId() {
            return startAppId;
        }
    }

    /**
     * One network's ad unit ids.
     */
    public static class Units {
        public String banner;
        public String media;
        public String nativeAd;
        public String popup;

        public String getBanner() {
            return banner;
        }

        public String getMedia() {
            return media;
        }

        public String getNativeAd() {
            return nativeAd;
        }

        public String getPopup() {
            return popup;
        }
    }

    /**
     * The same four ids as Units, read from their own key.
     */
    public static class Rxadmob extends Units {
    }

    public static class Unity {
        public String appId;

        public String getAppId() {
            return appId;
        }
    }

    /**
     * The networks, comma-separated, for the banner and native containers of the screens.
     */
    public static class UnitIds {
        public String bannerId = "";
        public String nativeId = "";
    }

    /**
     * The networks, comma-separated, for the ad containers of fragments.
     */
    public static class Pages {
        public String bannerNetwork = "";
        public String nativeNetwork = "";
    }

    public static class NativeAds {
        public String network = "";
    }
}
