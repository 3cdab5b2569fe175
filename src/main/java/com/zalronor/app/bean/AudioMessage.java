package com.zalronor.app.bean;

/**
 * A chat voice message received over IM (push.message with audioFileUrl): the sender's account,
 * the address of the sound, and the file it was downloaded to (AudioPlayTask), null before.
 */
public class AudioMessage {

	private final String from;
	private final String audioUrl;
	private String path;

	public AudioMessage(String from, String audioUrl) {
		this.from = from;
		this.audioUrl = audioUrl;
	}

	public String getFrom() {
		return from;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
