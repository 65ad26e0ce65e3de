/*
 * Checks that LocaleManager's saved language decides which resources a wrapped context resolves,
 * using abc_automatic, whose English and Vietnamese texts are known, and that a country code maps
 * to a supported language code. The @Config qualifiers set the system language for the tests that
 * depend on it.
 */
package com.google.android.utils.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayBillingStore;
import com.google.android.utils.R;
import com.google.android.utils.iap.PremiumManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLanguageWrapsAContextSoItsResourcesResolveInThatLanguage() {
        LocaleManager.saveLanguage(context, "vi");
        // The string is read from the context that applySavedLanguage returns, whose resources
        // follow the saved "vi", not from the original context.
        assertEquals("Tự động", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));

        LocaleManager.saveLanguage(context, "en");
        assertEquals("Automatic", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));
    }

    @Test
    @Config(qualifiers = "vi")
    public void autoFollowsTheSystemLanguage() {
        // With "auto" saved, the result follows the vi qualifier of the test's configuration.
        LocaleManager.saveLanguage(context, "auto");
        assertEquals("Tự động", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    public void withNoSavedLanguageAPremiumUserGetsTheDevicesLanguageAndRegion() {
        // Sets the JVM default locale to match the vi-rVN resource qualifier.
        Locale.setDefault(new Locale("vi", "VN"));
        // Turns premium on with no language saved in this test's fresh preferences; finally undoes
        // both steps so later tests run non-premium.
        PlayBillingStore.setOwned(PremiumManager.PREMIUM_PRODUCT, true);
        new PremiumManager(null);
        try {
            assertEquals("Tự động", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));
        } finally {
            PlayBillingStore.setOwned(PremiumManager.PREMIUM_PRODUCT, false);
            new PremiumManager(null);
        }
    }

    @Test
    public void aCountryCodeFindsItsSupportedLanguage() {
        // Lower-case "br" gives "pt" and upper-case "VN" gives "vi", so case does not matter; an
        // unknown code gives null.
        assertEquals("pt", LocaleManager.findCountryLanguageCode(context, "br"));
        assertEquals("vi", LocaleManager.findCountryLanguageCode(context, "VN"));
        assertNull(LocaleManager.findCountryLanguageCode(context, "XX"));
    }
}
