/*
 * Handles the recorder's outcome for ChatActivity. A failure only resets the recording view. A
 * finished file becomes a voice message: the target number is chosen and normalized, a bubble is
 * added locally, and a VoiceUploadThread sends the file and reports to a VoiceUploadCallback. The
 * recording view is reset only when the recorder reports that it has stopped.
 */
package com.zalronor.app.ui.activity;

import java.io.File;

import com.zalronor.app.bean.VoiceMessage;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.AudioUtil;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.OnRecordResultListener;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.VoiceUploadCallback;
import com.zalronor.app.util.VoiceUploadThread;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.AcInfoEncoder;

final class RecordResultListener implements OnRecordResultListener
{
	final ChatActivity activity;

	RecordResultListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecordFailed()
	{
		Logger.log("onMediaRecorderResult=录制失败");
		if (!this.activity.recorder.isRecording())
			ChatActivity.stopRecordingView(this.activity);
	}

	@Override
	public final void onRecordFinished(File paramFile)
	{
		Logger.log("onMediaRecorderResult=录制完成:" + paramFile.getAbsolutePath() + " || 大小:" + paramFile.length());
		if (!this.activity.recorder.isRecording())
			ChatActivity.stopRecordingView(this.activity);
		String acInfo = AcInfoEncoder.getAppInfo(this.activity);
		// Without app info nothing is uploaded and no bubble is added.
		if ((acInfo != null) && (!"".equals(acInfo)))
		{
			String uploadUrl = ServerUrls.getUploadPath() + "?cd=0001&si=32&ap=" + acInfo + "&vi=" + UserSession.getVersionId();
			String path = paramFile.getAbsolutePath();
			int duration = AudioUtil.getDuration(paramFile);
			// An 8-character chatNumber comes first, then the contact's phone; if neither applies,
			// targetNumber keeps its earlier value before it is normalized.
			if (this.activity.chatNumber.length() == 8)
				this.activity.targetNumber = this.activity.chatNumber;
			else if ((this.activity.contact != null) && (this.activity.contact.phone != null))
				this.activity.targetNumber = this.activity.contact.phone;
			this.activity.targetNumber = PhoneNumberNormalizer.normalizePhone(this.activity.targetNumber);
			VoiceMessage voiceMessage = new VoiceMessage(this.activity.targetNumber, uploadUrl, path, duration);
			// Duration is in milliseconds and is shown in whole seconds, rounded down with a
			// minimum of 1: 2700 becomes 2, and 400 becomes 0 and then 1.
			int seconds = duration / 1000;
			if (seconds == 0)
				seconds = 1;
			ChatActivity.appendMessage(this.activity, seconds + "'", ChatActivity.MSG_TYPE_VOICE_PREFIX + path, "2");
			VoiceUploadCallback callback = new VoiceUploadCallback(this.activity, voiceMessage);
			new VoiceUploadThread(callback, paramFile, uploadUrl).start();
		}
	}
}
