/*
 * Broadcast receiver that starts AppCheckServices as a foreground service for every broadcast it
 * receives, except when BackgroundHelper.isLegacyMode() is true, in which case it does nothing.
 */
package com.app.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import unnamed.BackgroundHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BackgroundHelper.isLegacyMode()) {
            return;
        }

        Intent serviceIntent = new Intent(context, AppCheckServices.class);
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
