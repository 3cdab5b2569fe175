package com.zalronor.app.call;

import android.view.View;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * The call-back screen's voice button: switches the spoken prompt off (it stops) or on (it plays
 * again), and keeps the choice for the next call-backs.
 */
final class CallBackVoiceListener implements View.OnClickListener {
	final HBCallBackView view;

	CallBackVoiceListener(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isVoiceTipClosed()) {
			UserSession.setVoiceTipClosed(true);
			view.closeVoiceButton.setText("打开语音提示");
			if (view.mediaPlayer != null) {
				view.mediaPlayer.pause();
			}
		} else {
			UserSession.setVoiceTipClosed(false);
			view.closeVoiceButton.setText("关闭语音提示");
			if (view.mediaPlayer != null) {
				view.mediaPlayer.setLooping(true);
				view.mediaPlayer.start();
			}
		}
	}
}
