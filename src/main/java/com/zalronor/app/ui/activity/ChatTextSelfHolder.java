/*
 * Binds a sent text row. bindViews caches the sent layout's time, avatar, text and container
 * views. bindData lets ChatSelfHolderBase set time and avatar, then shows the emotion-parsed
 * content and attaches the two-option long-press menu; no tap listener is set.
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

final class ChatTextSelfHolder extends ChatSelfHolderBase {
    TextView text;
    LinearLayout container;

    ChatTextSelfHolder(ChatMessageAdapter adapter) {
		super(adapter);
	}

	final void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.msg_datetime);
        avatar = (ImageView)view.findViewById(R.id.msg_item_my_avatar);
        text = (TextView)view.findViewById(R.id.msg_item_my_text);
        // The container id is shared with ChatImageSelfHolder, as both use the sent layout.
        container = (LinearLayout)view.findViewById(R.id.msg_item_self_container);
    }

    final void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        text.setText(EmotionParser.getInstance(adapter.activity.context).parse(map.get(MessageListLoader.contentKey).toString()));
        container.setOnLongClickListener(new ChatTextSelfLongClickListener(this, map));
    }
}
