package com.zalronor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

/**
 * Answers the server's call-back by itself: CallDispatcher opens a short window (autoAnswer)
 * after asking for a call-back, and marks the call-back pending; a phone call ringing while both
 * hold is taken.
 */
public final class AutoAnswerReceiver extends BroadcastReceiver {

    /** On for a few seconds after a call-back request, when the user wants call-backs answered. */
    public static boolean autoAnswer;

    /** A call-back was asked for and has not rung yet. */
    public static boolean callBackPending;

    /** Ends the wait for the call-back. */
    public final Runnable resetCallBackTask = new Runnable() {
        @Override
        public void run() {
            callBackPending = false;
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                && autoAnswer && callBackPending) {
            callBackPending = false;
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
        }
    }
}
