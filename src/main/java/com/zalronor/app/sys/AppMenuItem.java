package com.zalronor.app.sys;

/**
 * What one cell of the apps screen shows: title, icon resource (0 = the default icon), subtitle,
 * and for a server item the web address it opens.
 */
public class AppMenuItem {

	private String title;
	private int icon;
	private String subtitle;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
