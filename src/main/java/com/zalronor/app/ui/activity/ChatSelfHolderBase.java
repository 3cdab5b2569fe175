/*
 * Completes binding for sent rows. After the time label, it picks the avatar from the chat
 * contact's cached image, else the application's default. It overrides the avatar for one fixed
 * chat id and attaches AvatarClickListener.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

abstract class ChatSelfHolderBase extends ChatMessageHolderBase {
    ImageView avatar;

    ChatSelfHolderBase(ChatMessageAdapter adapter) {
		super(adapter);
	}

	void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        Drawable drawable = null;
        // The cache is consulted only for a non-empty avatar URL; a null drawable, whether
        // uncached or skipped, falls back to the default resource.
        if (adapter.activity.contact != null && adapter.activity.contact.avatarUrl != null && !adapter.activity.contact.avatarUrl.equals(""))
        	drawable = ImageLoader.getInstance().getCachedDrawable(adapter.activity.contact.avatarUrl);
        if (drawable != null)
            avatar.setBackgroundDrawable(drawable);
        else
            avatar.setBackgroundResource(MaxApplication.getInstance().getDefaultAvatarRes());
        if (adapter.activity.chatId.equals("00000000"))
            avatar.setBackgroundResource(R.drawable.dr_contact_avatar_enterprise);
        avatar.setOnClickListener(new AvatarClickListener(this));
    }
}
