/*
 * Robolectric tests of AdsManager's fallback through ad networks, its throttling of full-screen
 * ads and its premium cut-off. The FrameLayout subclass records the class of each child added, so
 * banner tests can see which network's view was put in, and Result keeps the code passed to
 * onAdCompleted. setUp zeroes the static timestamps so no request is refused for following an
 * earlier test too closely, and tearDown restores the network order, the last-shown time and the
 * non-premium state.
 */
package com.google.android.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayBillingStore;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.server.MySetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is made, so tearDown can put it back after tests that change it.
     */
    private final String networkOrder = MySetting.getInstance().ads.networkOrder;
    /** The class of each ad view put in the group, in order. */
    private final List<Class<?>> shown = new ArrayList<>();
    /**
     * ViewGroup calls onViewAdded each time a child is added, which is where the class is
     * recorded.
     */
    private final FrameLayout group = new FrameLayout(context) {
        @Override
        public void onViewAdded(View child) {
            shown.add(child.getClass());
        }
    };

    /** Records the result a full-ad request ends with. */
    static class Result implements FullAdListener {
        /**
         * Stays null until onAdCompleted runs, so null means the request has not ended; -2 is the
         * code these tests expect for a refused or unfilled request.
         */
        Integer code;

        @Override public void onAdLoaded() {}
        @Override public void onAdDismissed() {}
        @Override public void onAdFailed() {}
        @Override public void onAdSkipped() {}
        @Override public void onAdCompleted(int id) { code = id; }
    }

    @Before
    public void setUp() {
        AdsManager.lastGroupUpdateTime = 0;
        AdsManager.lastFullAdTime = 0;
    }

    @After
    public void tearDown() {
        IAdsManager.lastShownTime = 0;
        MySetting.getInstance().ads.networkOrder = networkOrder;
        PlayBillingStore.setOwned(PremiumManager.PREMIUM_PRODUCT, false);
        // Rebuilt after clearing the owned product, in the same order the premium test uses to
        // turn premium on.
        new PremiumManager(null);
    }

    @Test
    public void bannerWalksTheNetworkOrderOfTheSettingsFileAndEndsWithoutAdAtNoads() {
        AdsManager.showAdFromProvider(group, MySetting.getInstance().ads.unitIds.bannerId, false);
        // Runs one task at a time instead of idle(), so the update time can be cleared before each
        // task.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            // Lets the next network's view in at once instead of 300 ms later.
            AdsManager.lastGroupUpdateTime = 0;
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // admob, fan, startapp, unity (no screen to show in, so it passes on at once), rxadmob
        assertEquals(Arrays.asList(com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class,
                com.startapp.android.publish.ads.banner.Banner.class,
                com.google.android.gms.ads.doubleclick.PublisherAdView.class), shown);
        // After rxadmob in an order starting at admob comes "noads", where the walk stops.
        assertEquals("noads", AdsManager.getNextNetwork("rxadmob", "admob"));
    }

    @Test
    public void fullAdRequestEndsAtTheListenerAndASecondWithin500MsIsRefused() {
        Result first = new Result(), second = new Result();
        // The two calls come back to back; the second is refused with -2 at once, while the first
        // stays pending until the looper runs.
        AdsManager.showFullAd(context, 2, first);
        AdsManager.showFullAd(context, 2, second);
        assertEquals(Integer.valueOf(-2), second.code);
        assertNull(first.code);

        shadowOf(Looper.getMainLooper()).idle();
        // Every network failed to fill, so the request ends where the order does.
        assertEquals(Integer.valueOf(-2), first.code);
    }

    @Test
    public void premiumStopsEveryAdBeforeAnySdkIsAsked() {
        // Premium is on before any request, so every call below must return without adding a view
        // or posting work.
        PlayBillingStore.setOwned(PremiumManager.PREMIUM_PRODUCT, true);
        new PremiumManager(null);
        Result result = new Result();

        AdsManager.showFullAd(context, 2, result);
        AdsManager.showAdFromProvider(group, "admob", false);
        AdsManager.prepareMrec(group, "admob");
        AdsManager.showNativeAd(group, "admob");

        assertEquals(Integer.valueOf(-2), result.code);
        assertTrue(shown.isEmpty());
        // An idle looper shows nothing was posted for later.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void eachFullAdRequestFallsBackWithItsOwnOpeningFlagAndNetworks() {
        // With the settings' order cleared, each request is expected to use only the
        // comma-separated networks it is given.
        MySetting.getInstance().ads.networkOrder = null;
        for (String network : new String[]{"admob", "fan", "startapp", "rxadmob"}) {
            // Just after an ad was shown, only an opening request goes on to unity, its next network.
            IAdsManager.lastShownTime = AdsManager.lastFullAdTime = System.currentTimeMillis();
            Result opening = new Result(), later = new Result();
            AdsManager.loadFullAdFromNetworks(true, network + ",unity", opening);
            shadowOf(Looper.getMainLooper()).idle();
            // The network name is the assertion message, so a failure names the network that did
            // not pass its listener on.
            assertSame(network, opening, UnityManager.getInstance().listener);

            // A later request without a next network ends where it is.
            IAdsManager.lastShownTime = 0;
            AdsManager.loadFullAdFromNetworks(false, network, later);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(network, later, UnityManager.getInstance().listener);
            assertEquals(Integer.valueOf(-2), later.code);
        }
    }
}
