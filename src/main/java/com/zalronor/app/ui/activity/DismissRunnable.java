/*
 * Delayed step that closes the auto-register dialog. On success it returns RESULT_OK and finishes
 * the register screen; otherwise it falls back to manual registration.
 */
package com.zalronor.app.ui.activity;

import android.app.Activity;

import alvoVan.max.db.dao.AppConfig;

final class DismissRunnable implements Runnable {
    final RegisterHandler handler;

    DismissRunnable(RegisterHandler handler) {
    	this.handler = handler;
    }

    @Override
    public final void run() {
    	handler.registerApp.autoRegisterDialog.dismiss();
        if (handler.registerApp.autoRegisterSucceeded) {
            handler.registerApp.setResult(Activity.RESULT_OK, null);
            handler.registerApp.finish();
        } else {
            // The global auto-register state is reset to 0 before the manual form is shown.
            AppConfig.autoRegisterState = 0;
            handler.registerApp.showManualRegister();
        }
    }
}
