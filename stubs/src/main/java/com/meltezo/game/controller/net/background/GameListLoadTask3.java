/*
 * Stands in for the game centre's recommended games request: the first page of games, kept in
 * GameRepository; the handler gets what 1 with them (null when the server is not reached).
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.meltezo.game.controller.data.GameRepository;

import java.util.List;

public class GameListLoadTask3 extends AsyncTask<String, Void, List> {
    private final Handler handler;

    public GameListLoadTask3(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List doInBackground(String... params) {
        List games = GameListLoadTask.load("1");
        if (games != null) {
            GameRepository.save(games);
        }
        return games;
    }

    @Override
    protected void onPostExecute(List games) {
        handler.obtainMessage(1, games).sendToTarget();
    }
}
