/*
 * Thread that waits 60 seconds and then, in SMS mode with no call registration recorded, sends
 * message 39 so that the register screen resets.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.acc.UserRegisterApp;

public final class TimeoutThread extends Thread {
    final UserRegisterApp registerApp;

    public TimeoutThread(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void run() {
        try {
            sleep(60000L);
            // Both flags are read only after the sleep, so a registration during the wait stops
            // the message from being sent.
            if (!registerApp.callRegistered && registerApp.smsRegisterMode)
                registerApp.handler.sendEmptyMessage(39);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
