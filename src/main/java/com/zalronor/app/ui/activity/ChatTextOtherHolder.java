/*
 * Binds a received text row. bindViews finds the time, avatar, text and container views in the
 * received layout. bindData, after the base handles time and avatar, sets the container
 * background, attaches the two-option long-press menu and shows the emotion-parsed content.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.EmotionParser;
import com.zalronor.app.util.MessageListLoader;

import java.util.HashMap;

final class ChatTextOtherHolder extends ChatOtherHolderBase {
    TextView text;
    LinearLayout container;

    ChatTextOtherHolder(ChatMessageAdapter adapter) {
		super(adapter);
	}

	final void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.msg_datetime);
        avatar = (ImageView)view.findViewById(R.id.msg_item_other_avatar);
        text = (TextView)view.findViewById(R.id.msg_item_other_text);
        container = (LinearLayout)view.findViewById(R.id.msg_item_other_container);
    }

    final void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        // The background is set on every bind, like the listener, since the view may be recycled.
        container.setBackgroundResource(R.xml.free_sms_pop_selector);
        container.setOnLongClickListener(new ChatTextOtherLongClickListener(this, map));
        
        text.setText(EmotionParser.getInstance(adapter.activity.context).parse(map.get(MessageListLoader.contentKey).toString()));
    }
}
