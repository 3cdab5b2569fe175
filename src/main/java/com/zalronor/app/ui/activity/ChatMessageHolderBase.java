/*
 * Base for every chat row holder: it keeps the adapter, whose activity all subclasses read, and
 * the time label. Its bindData decides whether that label shows by comparing this message's time
 * with the previous entry in messageList.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zalronor.app.util.MessageListLoader;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.db.dao.RecordDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

abstract class ChatMessageHolderBase {
    final ChatMessageAdapter adapter;
    TextView timeText;

    ChatMessageHolderBase(ChatMessageAdapter adapter) {
    	this.adapter = adapter;
    }

    abstract void bindViews(View view);

    // The time label is hidden when the message follows the previous one within ten seconds
    void bindData(HashMap<String, Object> map) {
        String s = map.get(MessageListLoader.timeKey).toString();
        Date date1 = RecordDao.parseDate(s, "yyyy-MM-dd HH:mm:ss");
        List list = adapter.activity.messageList;
        // Position is found by equals, so it is the first entry whose contents match the map.
        int position = list.indexOf(map);
        String s1;
        Date date2;
        if (position > 0) {
	        s1 = ((HashMap) list.get(position - 1)).get(MessageListLoader.timeKey).toString();
	        date2 = RecordDao.parseDate(s1, "yyyy-MM-dd HH:mm:ss");
            // Whole seconds by integer division: 12:00:00 then 12:00:08 gives 8 and hides the
            // label, 12:00:11 gives 11 and shows it; a first message always shows.
            if ((date1.getTime() - date2.getTime()) / 1000L <= 10L) {
                timeText.setVisibility(View.GONE);
                return;
            }
        }
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(EventLogger.formatTime(date1));
    }
}
