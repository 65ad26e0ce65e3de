/*
 * Application base that attaches its base context already wrapped in the saved language, reapplies
 * that language after every configuration change, and gives WorkManager a configuration whose
 * minimum logging level is INFO.
 */
package com.google.android.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

/**
 * BaseApplication
 * <p>
 * MultiDex
 */
public class LBaseApplication extends MultiDexApplication implements androidx.work.Configuration.Provider {


    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        builder.setMinimumLoggingLevel(Log.INFO);
        return builder.build();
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

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks for a garbage collection when the system reports low memory; the JVM may ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    public boolean shouldApplyLocale() {
        return false;
    }
}
