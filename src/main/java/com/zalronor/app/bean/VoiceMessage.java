package com.zalronor.app.bean;

/**
 * A recorded chat voice message on its way out: the addressee, the upload address, the recording
 * file and its length in milliseconds.
 */
public class VoiceMessage {

	private final String target;
	private final String uploadUrl;
	private final String path;
	private final int duration;

	public VoiceMessage(String target, String uploadUrl, String path, int duration) {
		this.target = target;
		this.uploadUrl = uploadUrl;
		this.path = path;
		this.duration = duration;
	}

	public String getTarget() {
		return target;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public String getPath() {
		return path;
	}

	public int getDuration() {
		return duration;
	}
}
