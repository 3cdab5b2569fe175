/*
 * Stands in for the game centre's cache of the recommended games (the last list loaded).
 */
package com.meltezo.game.controller.data;

import android.content.Context;

import com.meltezo.game.model.GameItem;

import java.util.ArrayList;
import java.util.List;

public class GameRepository {
    private static final List<GameItem> games = new ArrayList<GameItem>();

    public GameRepository(Context context) {
    }

    public static synchronized void save(List list) {
        games.clear();
        games.addAll(list);
    }

    /** The cached games (one page is cached). */
    public synchronized List loadGames(int page) {
        return new ArrayList(games);
    }

    public synchronized GameItem findGame(String gameCd) {
        for (GameItem g : games) {
            if (g.getGameCd().equals(gameCd)) {
                return g;
            }
        }
        return null;
    }
}
