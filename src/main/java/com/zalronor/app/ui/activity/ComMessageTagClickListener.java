/*
 * Opens a news category from a tagged header item. It hides the item's unread badge, clears the
 * unread count for the tag, refreshes the conversations and launches HBNewsActivity with the tag
 * as its type.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.Notice;

import java.util.List;

public final class ComMessageTagClickListener implements View.OnClickListener {
	final HBComMessageApp app;

	public ComMessageTagClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view must contain an unreadCount child and carry a String tag; both are used
		// without null checks.
		View badge = v.findViewById(R.id.unreadCount);
		badge.setVisibility(View.GONE);
		
		MaxApplication.clearUnread((String) v.getTag());
		// For the "busi" tag, every stored notice is deleted by its type before the conversation
		// refresh runs.
		if(v.getTag().equals("busi")){
							
				List<Notice> list = EventLogger.listNotices();
				for(int i=0;i<list.size();i++){
					
					EventLogger.deleteNoticeByType(list.get(i).getType() + "");
				}
		}
		app.refreshConversations();
		
		Bundle extras = new Bundle();
		extras.putString("type", (String) v.getTag());
		ActivityLauncher.launch(app, HBNewsActivity.class, extras);
	}

}
