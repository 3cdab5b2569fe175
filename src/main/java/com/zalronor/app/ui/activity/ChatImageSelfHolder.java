/*
 * Binds a sent voice message row in the sent-message layout. bindViews finds the time, avatar,
 * image, text and container views. bindData, run on each bind, lets ChatSelfHolderBase fill the
 * time label and avatar, then shows the image view, sets the emotion-parsed content text and
 * attaches tap-to-play and long-press listeners.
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

final class ChatImageSelfHolder extends ChatSelfHolderBase {
    ImageView image;
    TextView text;
    LinearLayout container;

	ChatImageSelfHolder(ChatMessageAdapter adapter) {
		super(adapter);
	}

    final void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.msg_datetime);
        avatar = (ImageView)view.findViewById(R.id.msg_item_my_avatar);
        image = (ImageView)view.findViewById(R.id.msg_item_my_image);
        text = (TextView)view.findViewById(R.id.msg_item_my_text);
        container = (LinearLayout)view.findViewById(R.id.msg_item_self_container);
    }

    final void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        image.setVisibility(View.VISIBLE);
        text.setText(EmotionParser.getInstance(adapter.activity.context).parse(map.get(MessageListLoader.contentKey).toString()));
        // New listeners are made per bind because a recycled view may now show a different message
        // map.
        container.setOnClickListener(new ChatImageSelfClickListener(this, map));
        container.setOnLongClickListener(new ChatImageSelfLongClickListener(this, map));
    }
}
