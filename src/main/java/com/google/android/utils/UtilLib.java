package com.google.android.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Starts the base library with the application: its helpers reach the app through it.
 */
public class UtilLib {

    public static void init(Application application) {
        // This must run before helpers that reach the app through Utils.getApp, such as the ad
        // views built in AdmobManager.
        Utils.init(application);
    }
}
