/*
 * Runs when voice playback ends: it logs the player's duration and tells ChatActivity to reset its
 * current playingView for the audio path captured at construction.
 */
package com.zalronor.app.ui.activity;

import android.media.MediaPlayer;

import com.zalronor.app.util.Logger;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final ChatActivity activity;
	final String audioPath;

	PlaybackCompletionListener(ChatActivity activity, String paramString) {
		this.activity = activity;
		this.audioPath = paramString;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer)
	{
		Logger.log("播放完毕" + this.activity.mediaPlayer.getDuration());
		ChatActivity.onPlaybackFinished(this.activity.playingView, this.audioPath);
	}
}
