/*
 * Binds a received voice message row. bindViews caches the received-layout views. bindData, called
 * on each row bind, fills the time label and avatar via the base class, shows the image view,
 * attaches tap-to-play and long-press menu listeners and sets the text.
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

final class ChatImageOtherHolder extends ChatOtherHolderBase {
    ImageView image;
    TextView text;
    LinearLayout container;

    ChatImageOtherHolder(ChatMessageAdapter adapter) {
		super(adapter);
	}

	/**
	 * Must run before bindData; ChatMessageAdapter calls it once per inflated view and keeps the
	 * holder as the view's tag.
	 */
	final void bindViews(View view) {
        timeText = (TextView)view.findViewById(R.id.msg_datetime);
        avatar = (ImageView)view.findViewById(R.id.msg_item_other_avatar);
        image = (ImageView)view.findViewById(R.id.msg_item_other_image);
        text = (TextView)view.findViewById(R.id.msg_item_other_text);
        container = (LinearLayout)view.findViewById(R.id.msg_item_other_container);
    }

    final void bindData(HashMap<String, Object> map) {
        super.bindData(map);
        image.setVisibility(View.VISIBLE);
        container.setOnClickListener(new ChatImageOtherClickListener(this, map));

        container.setOnLongClickListener(new ChatImageOtherLongClickListener(this, map));

        text.setText(EmotionParser.getInstance(adapter.activity.context).parse(map.get(MessageListLoader.contentKey).toString()));
    }
}
