/*
 * Stands in for the game centre's game detail (GET /games/detail): a game with what its detail
 * screen shows; the traffic reward is the game centre's ad service, not rebuilt, so it is always
 * 0.
 */
package com.meltezo.game.model;

import org.json.JSONObject;

public class GameInfo extends GameItem {
    private static final long serialVersionUID = 1L;

    public static GameInfo parseInfo(JSONObject o, String host) {
        GameInfo g = new GameInfo();
        g.fill(o, host);
        return g;
    }

    public String getTraffic() {
        return "0";
    }

    public String getTrafficUnit() {
        return "MB";
    }

    /** Screenshot urls, comma separated (the catalogue has none). */
    public String getScreenshots() {
        return "";
    }
}
