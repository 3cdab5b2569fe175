/*
 * Opens the chat screen when the stored session has an account and password, and opens
 * registration otherwise.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.ui.activity.ChatActivity;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore;

/**
 * 聊天按钮：已登录则打开聊天，未登录则跳转注册
 */
public final class ChatClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    public ChatClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Both values must differ from the empty string. Because the literal is on the left, a
        // null value does not throw and passes the check.
        if (!"".equals(UserDataStore.UserSession.getAccount()) && !"".equals(UserDataStore.UserSession.getPassword())) {
            Bundle bundle = new Bundle();
            bundle.putString("ChatId", "00000000");
            // The ChatId extra is a fixed value, not taken from any contact.
            ActivityLauncher.launch(this.panel.context, ChatActivity.class, bundle);
            return;
        }
        ActivityLauncher.launch(this.panel.context, UserRegisterApp.class, null);
    }
}
