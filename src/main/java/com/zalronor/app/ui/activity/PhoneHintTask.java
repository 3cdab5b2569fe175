/*
 * Timer task that, only while the register screen has window focus, sends message 35 carrying a
 * phone-number prompt text. RegisterHandler then shows the phone field and the text in a dialog.
 */
package com.zalronor.app.ui.activity;

import android.os.Message;

import com.zalronor.app.acc.UserRegisterApp;

import java.util.TimerTask;

public final class PhoneHintTask extends TimerTask {
    final UserRegisterApp registerApp;

    public PhoneHintTask(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void run() {
        // If the window has no focus, nothing is sent and the prompt for this run is skipped.
        if (registerApp.hasWindowFocus()) {
            Message message = new Message();
            message.what = 35;
            message.obj = "输入手机号码，即可免费注册。";
            registerApp.handler.sendMessage(message);
        }
    }
}
