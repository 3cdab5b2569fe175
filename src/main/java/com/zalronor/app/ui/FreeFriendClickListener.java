/*
 * Opens the free-friend list when the stored session has a non-empty account and password, and
 * opens registration otherwise.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;

import com.zalronor.app.ui.activity.FreeFriendActivity;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore;

/**
 * 免费好友按钮：已登录则跳转好友列表，未登录则跳转注册
 */
public final class FreeFriendClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    public FreeFriendClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // This is the same session test as ChatClickListener: with the literal first, a null
        // account or password does not throw and counts as present.
        if (!"".equals(UserDataStore.UserSession.getAccount()) && !"".equals(UserDataStore.UserSession.getPassword())) {
            ActivityLauncher.launch(this.panel.context, FreeFriendActivity.class, null);
        } else {
            ActivityLauncher.launch(this.panel.context, UserRegisterApp.class, null);
        }
    }
}
