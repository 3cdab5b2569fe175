/*
 * Stands in for the game centre's list request: a page of the zone's games (GET
 * /games/list?page=N); the handler gets what 1 with the games, or null when the server is not
 * reached.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.meltezo.game.model.GameItem;
import com.meltezo.game.util.GameServer;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class GameListLoadTask extends AsyncTask<String, Void, List> {
    private final Handler handler;

    public GameListLoadTask(Context context, Handler handler) {
        this.handler = handler;
    }

    static List load(String page) {
        try {
            JSONArray list = GameServer.get("/games/list?page=" + page).getJSONArray("list");
            List games = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                games.add(GameItem.parse(list.getJSONObject(i), GameServer.host()));
            }
            return games;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected List doInBackground(String... params) {
        return load(params[0]);
    }

    @Override
    protected void onPostExecute(List games) {
        handler.obtainMessage(1, games).sendToTarget();
    }
}
