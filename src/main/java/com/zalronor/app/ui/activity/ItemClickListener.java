/*
 * Opens the target of a tapped news item, chosen by its tag. "feed" and "misscall" open contact
 * details for the sender number, "missmes" opens a chat with the sender, and "news" opens the
 * inner web view at the notice URL. "info" does nothing, and any other tag opens the web view at
 * the notice uid.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.call.MaxContactDetail;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.project.im.notice.Notice;

final class ItemClickListener implements View.OnClickListener {

	final NewsAdapter adapter;
	/**
	 * Created once per listener and reused, so each later click overwrites "shareObj" in the same
	 * bundle.
	 */
	private Bundle extras;
	final Notice item;


	ItemClickListener(NewsAdapter newsAdapter, Notice notice) {

		this.adapter = newsAdapter;
		this.item = notice;
		extras = new Bundle();
	}

	@Override
	public final void onClick(View view) {
		// The share object is filled before branching but only reaches the two web view branches.
		ShareBean share = new ShareBean();
		share.setTitle(item.getSender());
		share.setImageUrl(item.getImage());
		share.setNoticeId(item.getNoticeId());

		if (item.getTag().equals("feed")) {
			Bundle bundle = new Bundle();
			bundle.putString("NUMBER", item.getSender());
			ActivityLauncher.launch(adapter.activity,
					MaxContactDetail.class, bundle);
		} else if (item.getTag().equals("news")) {
			share.setUrl(item.getUrl());
			extras.putSerializable("shareObj", share);
			ActivityLauncher.launch(adapter.activity,
					HBMyInnerWebView.class, extras);
		} else if (item.getTag().equals("missmes")) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity,
					ChatActivity.class);
			intent.putExtra("ChatId",item.getSender());
			adapter.activity.startActivity(intent);

		} else if (item.getTag().equals("misscall")) {
			Bundle bundle = new Bundle();
			bundle.putString("NUMBER", item.getSender());
			ActivityLauncher.launch(adapter.activity,
					MaxContactDetail.class, bundle);
		} else if (!item.getTag().equals("info")) {
			share.setUrl(item.getUid());
			extras.putSerializable("shareObj", share);
			ActivityLauncher.launch(adapter.activity,
					HBMyInnerWebView.class, extras);
		}

	}
}
