/*
 * Listener for change notifications that starts automatic registration on the register screen, but
 * only while no call registration has been recorded there.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.acc.UserRegisterApp;

import alvoVan.max.project.im.ChangeListener;

public final class AutoRegisterCallback implements ChangeListener {
    final UserRegisterApp registerApp;

    public AutoRegisterCallback(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void onChanged() {
        if (!registerApp.callRegistered) {
            registerApp.autoRegister();
            return;
        }
    }
}
