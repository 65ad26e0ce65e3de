/*
 * Abstract JobService base that wraps its base context in the saved language before attaching it
 * and reapplies that language after each configuration change.
 */
package com.google.android.utils.language;

import android.app.job.JobService;
import android.content.Context;
import android.content.res.Configuration;

public abstract class LBaseJobService extends JobService {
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
