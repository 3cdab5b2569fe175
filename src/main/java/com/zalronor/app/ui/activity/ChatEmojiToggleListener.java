/*
 * Toggles the chat's emoji panel after closing the more panel; when opening it, the soft keyboard
 * for the message field is hidden first so it is not left up under the panel.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.KeyboardUtil;

final class ChatEmojiToggleListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatEmojiToggleListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ChatActivity.hideMorePanel(activity);
        if (activity.emojiPanel.isShown())
            activity.emojiPanel.setVisibility(View.GONE);
        else {
            KeyboardUtil.hideSoftInput(activity, activity.messageInput);
            activity.emojiPanel.setVisibility(View.VISIBLE);
        }
    }
}
