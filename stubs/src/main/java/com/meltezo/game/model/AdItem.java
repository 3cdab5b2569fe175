/*
 * Stands in for the game centre's ad of the header (type 0 a game, 1 a zone, 2 a page). Ads are
 * not rebuilt: the repository has none.
 */
package com.meltezo.game.model;

public class AdItem {
    int type;
    String title;
    String imageUrl;
    String game;
    String url;
    String taobiNum;
    String taobiIcon;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGame() {
        return game;
    }

    public String getUrl() {
        return url;
    }

    public String getTaobiNum() {
        return taobiNum;
    }

    public String getTaobiIcon() {
        return taobiIcon;
    }
}
