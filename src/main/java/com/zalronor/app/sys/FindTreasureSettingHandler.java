package com.zalronor.app.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.adapter.ContactAdapter;
import com.zalronor.app.bean.CooperativeInfo;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.request.CooperativeListRequest;

/**
 * The server's list for the treasure settings (SettingListTask, 5457): each item with its title
 * and address fills the list, and a copy is kept to tell a change; a failure is shown.
 */
final class FindTreasureSettingHandler extends Handler {

	final FindTreasureSettingActivity activity;

	FindTreasureSettingHandler(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 5457)
			return;
		CooperativeListRequest request = (CooperativeListRequest) msg.obj;
		activity.status = request.getErrorCode();
		if (!request.isSuccess()) {
			Toast.makeText(activity, "获取设置失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		List<ContactItem> items = new ArrayList<ContactItem>();
		for (ListItemTag tag : request.getCooperatives()) {
			CooperativeInfo info = tag.getCooperativeInfo();
			ContactItem item = new ContactItem();
			item.name = info.getTitle();
			item.number = info.getUrl();
			items.add(item);
		}
		activity.originalItems.clear();
		activity.originalItems.addAll(items);
		activity.adapter = new ContactAdapter(activity, items);
		activity.listView.setAdapter(activity.adapter);
	}
}
