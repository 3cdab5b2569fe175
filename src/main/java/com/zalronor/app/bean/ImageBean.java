package com.zalronor.app.bean;

/**
 * One picture of the image pager (FlashView): its address.
 */
public final class ImageBean {

    private final String url;

    public ImageBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
