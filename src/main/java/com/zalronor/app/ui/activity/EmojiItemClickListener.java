/*
 * Inserts the emoji picked from the grid into the message input at the cursor.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalronor.app.util.EmotionParser;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
	final ChatActivity activity;

	EmojiItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View view, int paramInt, long l)
	{
		// Each grid cell must carry a tag; EmotionParser turns the tag's string form into the
		// inserted text.
		String str = view.getTag().toString();
		this.activity.messageInput.getText().insert(this.activity.messageInput.getSelectionStart(), EmotionParser.getInstance(this.activity).parse(str));
	}
}
