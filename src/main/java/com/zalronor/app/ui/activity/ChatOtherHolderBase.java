/*
 * After the base class handles the time label, fills the avatar of received rows from
 * MaxApplication's user avatar when one is set, and gives it a click listener that does nothing.
 */
package com.zalronor.app.ui.activity;

import android.widget.ImageView;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

abstract class ChatOtherHolderBase extends ChatMessageHolderBase {
    ImageView avatar;

    ChatOtherHolderBase(ChatMessageAdapter adapter) {
		super(adapter);
	}

	void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        if (MaxApplication.getInstance().getUserAvatar() != null)
            avatar.setBackgroundDrawable(MaxApplication.getInstance().getUserAvatar());
        avatar.setOnClickListener(new NoOpClickListener(this));
    }
}
