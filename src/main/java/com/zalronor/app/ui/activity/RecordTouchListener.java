/*
 * Push-to-talk handler: pressing starts recording to a new .amr file, releasing stops it, and
 * ChatActivity's recording views are switched to match.
 */
package com.zalronor.app.ui.activity;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalronor.app.util.FileUtil;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.MessageDialog;
import alvoVan.max.socket.ImSocket;
import alvoVan.max.project.im.MaxApplication;

import java.io.File;
import java.io.IOException;

final class RecordTouchListener implements View.OnTouchListener
{
	final ChatActivity activity;

	RecordTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		case 0:
			// Recording starts only when ImSocket reports isPaused(); otherwise the user sees a
			// toast and a reconnect begins.
			if (ImSocket.getInstance().isPaused())
			{
				try
				{
					// This compares against the Environment.MEDIA_MOUNTED value; without mounted
					// storage the recording view is cancelled and a dialog is shown.
					boolean bool = Environment.getExternalStorageState().equals("mounted");
					if (bool)
					{
						ChatActivity.startRecordingView(this.activity);
						File localFile = FileUtil.createFile("record_", ".amr", "sdcard/handbb/Recorder");
						this.activity.recorder.start(localFile);
						break;
					}
					ChatActivity.cancelRecordingView(this.activity);
					new MessageDialog(this.activity, "未插入SD卡");
				}
				catch (IOException localIOException)
				{
					localIOException.printStackTrace();
				}
				break;
			}
			Toast.makeText(this.activity.context, "IM正在重连，请稍后", Toast.LENGTH_SHORT).show();
			MaxApplication.reconnect();
			break;
		case 1:
			Logger.log("___松开 按钮___");
			// If recording never started, for example with no storage or no connection, releasing
			// only resets the view.
			if (this.activity.recorder.isRecording())
			{
				ChatActivity.stopRecordingView(this.activity);
				this.activity.recorder.stop();
				break;
			}
			ChatActivity.resetRecordingView(this.activity);
			break;
		default:
			break;
		}
		// Consuming every event keeps the up event coming to this view.
		return true;
	}
}
