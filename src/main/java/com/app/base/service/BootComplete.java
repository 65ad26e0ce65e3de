/*
 * Broadcast receiver that passes every broadcast to AppCheckServices.startCheckService, which
 * applies its own legacy-mode check.
 */
package com.app.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootComplete extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppCheckServices.startCheckService(context);
    }
}
