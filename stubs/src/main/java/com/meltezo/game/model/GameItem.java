/*
 * Stands in for the game centre's game of a list, as the local server's catalogue gives it (GET
 * /games/list).
 */
package com.meltezo.game.model;

import org.json.JSONObject;

import java.io.Serializable;

public class GameItem implements Serializable {
    private static final long serialVersionUID = 1L;

    String gameCd;
    String gameName;
    String packageName;
    String downloadUrl;
    String iconUrl = "";
    String gameVersion = "";
    String brief;
    long size;

    /** A game of the server's JSON; files are fetched from host. */
    public static GameItem parse(JSONObject o, String host) {
        GameItem g = new GameItem();
        g.fill(o, host);
        return g;
    }

    void fill(JSONObject o, String host) {
        gameCd = o.optString("id");
        gameName = o.optString("name");
        packageName = o.optString("package");
        downloadUrl = host + "/files/" + o.optString("file");
        brief = o.optString("brief");
        size = o.optLong("size");
    }

    public String getGameCd() {
        return gameCd;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getBrief() {
        return brief;
    }

    public long getSize() {
        return size;
    }
}
