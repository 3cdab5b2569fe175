/*
 * Timer task that reads the SMS key saved in the temporary preferences. When a key is present, it
 * starts a background SmsKeyRequest that reports to the register handler.
 */
package com.zalronor.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.Logger;
import alvoVan.max.request.SmsKeyRequest;

import java.util.TimerTask;

public final class SmsKeyPollTask extends TimerTask {
    final UserRegisterApp registerApp;

    public SmsKeyPollTask(UserRegisterApp app) {
        super();
        registerApp = app;
    }

    @Override
    public final void run() {
        SharedPreferences share = registerApp.context.getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE);
        String smsKey = share.getString("last_sms_key", "");
        // An empty key means nothing is pending. The register handler writes an empty key after
        // success or after its retries run out, which ends the polling.
        if (!smsKey.equals("")) {
            Logger.debug("smsKey", smsKey);
            (new Thread(new SmsKeyRequest(registerApp.handler, smsKey))).start();
        }
    }
}
