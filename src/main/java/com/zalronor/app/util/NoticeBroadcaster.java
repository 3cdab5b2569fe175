package com.zalronor.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import alvoVan.max.model.KeyValue;
import alvoVan.max.db.UserDataStore;

import java.util.List;

public final class NoticeBroadcaster {
	private Context context;

	public NoticeBroadcaster(Context context) {
		this.context = context;
	}
	public final void broadcastAdNotice(List<KeyValue> parames) {
		if (parames == null || parames.size() == 0) {
			return;
		}
		for (int i = 0; i < parames.size(); i++) {
			if (parames.get(i).key == null || "".equals(parames.get(i).key)) {
				continue;
			} else if (parames.get(i).key.equals("ad_sdk")) {
				
				SharedPreferences preferences = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = preferences.edit();
				
				if (UserDataStore.UserSession.getAccount().equals(preferences.getString("acc", ""))) {
					continue;
				}
				
				if (UserDataStore.UserSession.getAccount() != null && !"".equals(UserDataStore.UserSession.getAccount())) {
					editor.putString("acc", UserDataStore.UserSession.getAccount());						
				}
				
				editor.commit();
				Intent broadcast = new Intent("notice.user.got");
				this.context.sendBroadcast(broadcast);
			}
		}
	}
}
