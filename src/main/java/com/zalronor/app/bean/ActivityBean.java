package com.zalronor.app.bean;

/**
 * One activity of the server (ActivitiesRequest): &lt;activity title url image&gt;.
 */
public final class ActivityBean {

    private String title;
    private String url;
    private String imageUrl;

    public ActivityBean(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
