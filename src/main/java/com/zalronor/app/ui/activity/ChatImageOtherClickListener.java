/*
 * Plays a received voice message when its row's container is tapped, as bound by
 * ChatImageOtherHolder.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.MessageListLoader;

import java.util.HashMap;

final class ChatImageOtherClickListener implements View.OnClickListener {
	private final ChatImageOtherHolder holder;
    final HashMap map;

    ChatImageOtherClickListener(ChatImageOtherHolder holder, HashMap map) {
    	this.holder = holder;
        this.map = map;
    }

    public final void onClick(View view) {
        // The adapter routes only types beginning with MSG_TYPE_VOICE_PREFIX here, so the
        // substring is the text after that prefix; it goes to playVoice with the holder's image
        // view and the send type.
        String s = map.get(MessageListLoader.typeKey).toString();
        String s1 = map.get(MessageListLoader.sendTypeKey).toString();
        try {
        	ChatActivity.playVoice(holder.adapter.activity, s.substring(ChatActivity.MSG_TYPE_VOICE_PREFIX.length(), s.length()), holder.image, s1);
        } catch (Exception e) {
            // Any failure is printed and the tap is otherwise ignored.
            e.printStackTrace();
        }
    }
}
