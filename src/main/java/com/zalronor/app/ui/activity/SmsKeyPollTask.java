package com.zalronor.app.ui.activity;

import android.content.SharedPreferences;

import com.zalronor.app.util.Logger;
import alvoVan.max.request.SmsKeyRequest;

import java.util.TimerTask;

final class SmsKeyPollTask extends TimerTask {
    final UserRegisterApp registerApp;

    SmsKeyPollTask(UserRegisterApp app) {
        super();
        registerApp = app;
    }

    @Override
    public final void run() {
        SharedPreferences share = registerApp.context.getSharedPreferences("shared_temp_data", 0);
        String smsKey = share.getString("last_sms_key", "");
        if (!smsKey.equals("")) {
            Logger.d("smsKey", smsKey);
            (new Thread(new SmsKeyRequest(registerApp.handler, smsKey))).start();
        }
    }
}
