package com.zalronor.app.bean;

/**
 * A partner web app of the apps screen: &lt;cooperative actionid maintitle title icon urladdress
 * version sortnum&gt;.
 */
public final class CooperativeInfo {

    private String actionId;
    private String mainTitle;
    private String title;
    private String icon;
    private String url;
    private String version;

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The statistics event of a tap on the app (AppItemClickListener): its action id. */
    public String getEventId() {
        return actionId;
    }
}
