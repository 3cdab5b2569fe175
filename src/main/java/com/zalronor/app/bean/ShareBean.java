package com.zalronor.app.bean;

import java.io.Serializable;

/**
 * What the in-app web page of a notice can share: the sender as title, the picture, the notice
 * id and the page address. It travels as the "shareObj" extra.
 */
public class ShareBean implements Serializable {

	private String title;
	private String imageUrl;
	private String noticeId;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
