package com.zalronor.app.model;

/**
 * A push message as PushService shows it: as a popup (show type 3), a notification (2), or not
 * at all (1); tapping it opens its target screen (class, action and "key=value;..." params).
 */
public final class PushMessage {

    private int showType;
    private String type = "";
    private String batchId = "";
    private String title = "";
    private String content = "";
    private String ticker = "";
    private String imageUrl = "";
    private String targetClass = "";
    private String targetAction = "";
    private String params = "";

    public int getShowType() {
        return showType;
    }

    public String getType() {
        return type;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTicker() {
        return ticker;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public String getTargetAction() {
        return targetAction;
    }

    public String getParams() {
        return params;
    }
}
