/*
 * Tap handler that ChatImageSelfHolder attaches to a sent voice row's container. It passes the
 * row's send type and the holder's image view to ChatActivity.playVoice, along with the part of
 * the type field after the prefix.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.MessageListLoader;

import java.util.HashMap;

/**
 * Plays the tapped voice message; its file is whatever follows MSG_TYPE_VOICE_PREFIX in the type
 * field.
 */
final class ChatImageSelfClickListener implements View.OnClickListener {
    final HashMap map;
	private final ChatImageSelfHolder holder;

    ChatImageSelfClickListener(ChatImageSelfHolder holder, HashMap hashMap) {
    	this.holder = holder;
        map = hashMap;
    }

    public final void onClick(View view) {
        String s = map.get(MessageListLoader.typeKey).toString();
        String s1 = map.get(MessageListLoader.sendTypeKey).toString();
        try {
        	ChatActivity.playVoice(holder.adapter.activity, s.substring(ChatActivity.MSG_TYPE_VOICE_PREFIX.length(), s.length()), holder.image, s1);
        } catch (Exception e) {
            // Exceptions from playback or the substring are printed and the tap is otherwise
            // dropped.
            e.printStackTrace();
        }
    }
}
