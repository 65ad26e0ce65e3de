/*
 * Tracks call and screen state in two static flags and shows or stops LockViewPhoneCallService to
 * match them. PhoneCallReceiver callbacks set callActive: ended or missed calls stop the call
 * lock, and an outgoing call start tries to show it. The screen receiver sets screenOff and calls
 * showCallLockIfNeeded, so the call lock appears only while a call is active, app lock is enabled
 * and the screen is on.
 */
package com.app.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ServiceUtils;

import java.util.Date;

import unnamed.AppLockPreferences;

public class CallReceiver extends PhoneCallReceiver {
    /**
     * Static and shared with the screen receiver, which flips it on screen off and on. Every show
     * decision reads it.
     */
    public static boolean screenOff = false; // Default screen is on
    public static boolean callActive = false; // Default call is inactive

    @Override
    public void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        callActive = false;
        stopCallLockService(context);
    }

    @Override
    public void onOutgoingCallStarted(Context context, String number, Date start) {
        callActive = true;
        lockOnCallStart(context);
    }

    @Override
    public void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
        callActive = false;
        stopCallLockService(context);
    }

    @Override
    public void onIncomingCallAnswered(Context context, String number, Date start) {
        // Answering an incoming call clears callActive but does not stop the call lock service.
        callActive = false;
    }

    @Override
    public void onMissedCall(Context context, String number, Date start) {
        callActive = false;
        stopCallLockService(context);
    }

    public final void lockOnCallStart(Context context) {
        if (!screenOff) {
            showCallLockIfNeeded(context);
        }
    }

    /**
     * If any condition fails, the call lock is stopped. Otherwise, when the call lock isn't
     * running yet, the app lock view is stopped and the call lock service is started after 500 ms.
     * hideCallLock runs first inside the delayed task, so a call lock started during the wait is
     * stopped before the new start. The Handler posts to the calling thread's looper.
     */
    public static void showCallLockIfNeeded(final Context context) {
        if (!callActive || !isLockEnabled(context) || screenOff) {
            stopCallLockService(context);
        } else if (!ServiceUtils.isServiceRunning(LockViewPhoneCallService.class)) {
            if (ServiceUtils.isServiceRunning(LockViewService.class)) {
                context.stopService(new Intent(context, LockViewService.class));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideCallLock(context);
                    final Intent i = new Intent(context, LockViewPhoneCallService.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        i.putExtra("EXTRA_MUST_HIDE_FINGERPRINT", true);
                    }

                    ContextCompat.startForegroundService(context, i);
                }
            }, 500);
        }
    }

    public static void hideCallLock(final Context context) {
        stopCallLockService(context);
    }

    public static void stopCallLockService(final Context context) {
        if (ServiceUtils.isServiceRunning(LockViewPhoneCallService.class)) {
            context.stopService(new Intent(context, LockViewPhoneCallService.class));
        }
    }

    public static boolean isLockEnabled(Context context) {
        return AppLockPreferences.getInstance().isAppLockEnabled();
    }
}
