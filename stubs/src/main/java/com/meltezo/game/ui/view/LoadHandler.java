/*
 * Stands in for the game centre's handler of the header's recommended games: shows the games
 * loaded (what 1).
 */
package com.meltezo.game.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.meltezo.game.ui.adapter.GameGridAdapter;

import java.util.List;

class LoadHandler extends Handler {
    private final HeaderView header;

    LoadHandler(HeaderView header) {
        super(Looper.getMainLooper());
        this.header = header;
    }

    @Override
    public void handleMessage(Message msg) {
        List games = (List) msg.obj;
        if (games == null) {
            return;
        }
        header.gameList = games;
        header.gridAdapter = new GameGridAdapter(header.activity, games, header);
        header.gridView.setAdapter(header.gridAdapter);
        header.showView(games.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
