package com.zalronor.app.ui.activity;

import alvoVan.max.project.im.ChangeListener;

final class AutoRegisterCallback implements ChangeListener {
    final UserRegisterApp registerApp;

    AutoRegisterCallback(UserRegisterApp app) {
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
