/*
 * Stands in for the game centre's refresh of the zone's list: at its end the next page is loaded.
 */
package com.meltezo.game.ui;

import com.meltezo.game.ui.view.PullToRefreshListView;

class RefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final GameSpecialActivity activity;

    RefreshListener(GameSpecialActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshListView view) {
        activity.games.clear();
        activity.pageNo = 1;
        activity.loadGames();
    }

    public void onPullUpToRefresh(PullToRefreshListView view) {
        activity.loadGames();
    }
}
