/*
 * Abstract JobIntentService base that attaches a base context wrapped in the saved language and
 * reapplies that language whenever the configuration changes.
 */
package com.google.android.utils.language;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.app.JobIntentService;

public abstract class LBaseJobIntentService extends JobIntentService {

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
