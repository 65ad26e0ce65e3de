package com.app.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state and outgoing-call broadcasts into a call's events: an incoming call
 * answered, ended or missed, an outgoing call started or ended. Each broadcast comes to a new
 * receiver, so the call's state is kept in static fields.
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * Static so it spans receiver instances. It lives only as long as the process; after a restart
     * lastState is idle again.
     */
    public static int lastState = TelephonyManager.CALL_STATE_IDLE;
    public static Date callStartTime;
    public static boolean isIncoming;
    public static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // The dialled number is kept for the off-hook broadcast that follows, which carries
            // none.
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing or unknown state counts as idle.
        int callState = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                : TelephonyManager.CALL_STATE_IDLE;
        onCallStateChanged(context, callState, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    /**
     * Ringing starts an incoming call; off hook after ringing answers it, else an outgoing call
     * starts; idle after ringing is a missed call, else the end of the call.
     */
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeat broadcast of the same state is dropped, so each event fires once.
        if (state == lastState) return;
        Date now = new Date();
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isIncoming = true;
            callStartTime = now;
            // Ringing replaces any saved number, possibly with null when the broadcast carries
            // none.
            savedNumber = number;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off hook straight from idle is an outgoing call, and from ringing an answer. For
            // example, ringing, then off hook, then idle gives answered and then incoming ended.
            isIncoming = lastState == TelephonyManager.CALL_STATE_RINGING;
            callStartTime = now;
            if (isIncoming) onIncomingCallAnswered(context, savedNumber, now);
            else onOutgoingCallStarted(context, savedNumber, now);
        } else if (lastState == TelephonyManager.CALL_STATE_RINGING) {
            // Ringing then idle with no off hook between is missed; the start time is when ringing
            // began.
            onMissedCall(context, savedNumber, callStartTime);
        } else if (isIncoming) {
            onIncomingCallEnded(context, savedNumber, callStartTime, now);
        } else {
            onOutgoingCallEnded(context, savedNumber, callStartTime, now);
        }
        lastState = state;
    }

    public abstract void onIncomingCallAnswered(Context context, String number, Date start);

    public abstract void onIncomingCallEnded(Context context, String number, Date start, Date end);

    public abstract void onOutgoingCallStarted(Context context, String number, Date start);

    public abstract void onOutgoingCallEnded(Context context, String number, Date start, Date end);

    public abstract void onMissedCall(Context context, String number, Date start);
}
