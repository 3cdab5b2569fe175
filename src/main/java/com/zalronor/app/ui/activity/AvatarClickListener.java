/*
 * Handles taps on the avatar of a row built by a ChatSelfHolderBase, reading chat state from the
 * owning ChatActivity through the holder's adapter. With a known contact it opens
 * MaxContactDetail, otherwise it shows a message dialog.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.call.MaxContactDetail;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;

final class AvatarClickListener implements View.OnClickListener {
	private final ChatSelfHolderBase holder;

    AvatarClickListener(ChatSelfHolderBase holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        // Taps do nothing for the chat id "00000000", the same id for which ChatSelfHolderBase
        // sets a fixed avatar.
        if (!holder.adapter.activity.chatId.equals("00000000"))
            if (holder.adapter.activity.contact != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("contact", holder.adapter.activity.contact);
                bundle.putInt("from", 32);
                bundle.putBoolean("CHAT_FROM_NOTIFY", holder.adapter.activity.fromNotify);
                ActivityLauncher.launch(holder.adapter.activity.context, MaxContactDetail.class, bundle);
            } else
                new MessageDialog(holder.adapter.activity.context, "陌生的用户");
    }
}
