package com.zalronor.app.message;

/** The picture of a push message, by its address. */
public final class PushImageItem extends PushContent {
	private final String imageUrl;

	public PushImageItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
