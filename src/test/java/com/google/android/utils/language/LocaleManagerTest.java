package com.google.android.utils.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.utils.R;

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
        assertEquals("Tự động", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));

        LocaleManager.saveLanguage(context, "en");
        assertEquals("Automatic", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));
    }

    @Test
    @Config(qualifiers = "vi")
    public void autoFollowsTheSystemLanguage() {
        LocaleManager.saveLanguage(context, "auto");
        assertEquals("Tự động", LocaleManager.applySavedLanguage(context).getString(R.string.abc_automatic));
    }

    @Test
    public void aCountryCodeFindsItsSupportedLanguage() {
        assertEquals("pt", LocaleManager.findCountryLanguageCode(context, "br"));
        assertEquals("vi", LocaleManager.findCountryLanguageCode(context, "VN"));
        assertNull(LocaleManager.findCountryLanguageCode(context, "XX"));
    }
}
