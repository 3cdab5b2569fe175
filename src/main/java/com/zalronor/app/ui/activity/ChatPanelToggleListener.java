/*
 * Switches the chat bottom bar between the menu panel and text entry on each tap, judging the
 * current mode by the menu panel's visibility.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.util.KeyboardUtil;

final class ChatPanelToggleListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPanelToggleListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Leaving the menu shows the input and send button, swaps the toggle icon and focuses the
        // input.
        if (activity.menuPanel.getVisibility() == View.VISIBLE) {
            activity.menuPanel.setVisibility(View.GONE);
            activity.messageInput.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.menuSwitchButton.setBackgroundResource(R.xml.sms_icon_back_selector);
            activity.messageInput.requestFocus();
            return;
        }
        activity.menuPanel.setVisibility(View.VISIBLE);
        activity.messageInput.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.GONE);
        activity.menuSwitchButton.setBackgroundResource(R.xml.keyboard_btn_selector);
        // Entering the menu also hides the keyboard and both the emoji and more panels, so only
        // the menu remains open.
        KeyboardUtil.hideSoftInput(activity, activity.messageInput);
        activity.emojiPanel.setVisibility(View.GONE);
        activity.morePanel.setVisibility(View.GONE);
    }
}
