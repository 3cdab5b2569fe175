/*
 * Reacts only to the login_success_action broadcast: resets the screen's login state, reloads user
 * info, broadcasts hide_free_call so other receivers hide that feature, and queues a
 * RegTimeRequest for the current userId on the background executor.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalronor.app.util.BackgroundExecutor;

import alvoVan.max.request.RegTimeRequest;

public final class LoginSuccessReceiver extends BroadcastReceiver {
    final HBMainScreen screen;

    public LoginSuccessReceiver(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if("login_success_action".equals(intent.getAction())) {
            HBMainScreen.resetLoginState(this.screen);
            this.screen.refreshUserInfo();
            this.screen.context.sendBroadcast(new Intent("hide_free_call"));
            BackgroundExecutor.execute(new RegTimeRequest(this.screen.userId));
        }

    }
}
