/*
 * Abstract IntentService base that wraps its base context in the saved language before attaching
 * it and reapplies that language on each configuration change.
 */
package com.google.android.utils.language;

import android.app.IntentService;
import android.content.Context;
import android.content.res.Configuration;

public abstract class LBaseIntentService extends IntentService {
    protected LBaseIntentService() {
        super(null);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.applySavedLanguage(this);
    }
}
