/*
 * Stands in for the game centre's detail request (GET /games/detail?id=): the handler gets what 1
 * with the game, or null when the server has not the game or is not reached.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.meltezo.game.model.GameInfo;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.GameServer;

import org.json.JSONObject;

public class GameDetailLoadTask extends AsyncTask<String, Void, GameInfo> {
    private final Handler handler;
    private final WaitingView waitingView;

    public GameDetailLoadTask(Context context, Handler handler, WaitingView waitingView) {
        this.handler = handler;
        this.waitingView = waitingView;
    }

    @Override
    protected void onPreExecute() {
        waitingView.showWaitingView();
    }

    @Override
    protected GameInfo doInBackground(String... params) {
        try {
            JSONObject o = GameServer.get("/games/detail?id=" + params[0]);
            return o.optInt("error") == 0 ? GameInfo.parseInfo(o.getJSONObject("app"), GameServer.host()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(GameInfo info) {
        handler.obtainMessage(1, info).sendToTarget();
    }
}
