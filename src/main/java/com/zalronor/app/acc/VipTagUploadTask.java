package com.zalronor.app.acc;

import android.os.AsyncTask;

import com.umeng.message.PushAgent;

import alvoVan.max.project.im.MaxApplication;

/**
 * Sets the account's VIP level name as its push tag (in place of the tags it had); once set, the
 * level goes to UserLoginApp.levelHandler.
 */
final class VipTagUploadTask extends AsyncTask<Void, Void, Boolean> {
	final String levelName;
	final int level;

	VipTagUploadTask(String levelName, int level) {
		this.levelName = levelName;
		this.level = level;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		try {
			PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a();
			PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a(levelName);
			return Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Boolean done) {
		if (done.booleanValue()) {
			UserLoginApp.levelHandler.sendEmptyMessage(level);
		}
	}
}
