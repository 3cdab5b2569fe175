package com.zalronor.app;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest2;

/**
 * The splash's handler of the first run: the reply of the registration with the device's number
 * (4448, "auto_register"). The new account and its password are saved, in the session and as the
 * "acc"/"pwd" the splash restores at each start; the main screen then logs it in.
 */
final class FirstRunHandler extends Handler {
    final HBMain main;

    FirstRunHandler(HBMain main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 4448) {
            return;
        }
        LoginRequest2 request = (LoginRequest2) msg.obj;
        if (request.isSuccess() && request.account != null) {
            UserSession.setAccount(request.account);
            if (request.pwd != null) {
                UserSession.setPassword(request.pwd);
            }
            PreferenceManager.getDefaultSharedPreferences(main.getApplicationContext()).edit()
                    .putString("acc", UserSession.getAccount()).putString("pwd", UserSession.getPassword()).commit();
        } else {
            DebugLog.log("HBMain", "auto register failed: " + request.getMessageForCode(request.getErrorCode()));
        }
    }
}
