/*
 * Stands in for the game centre's handler of the zone screen: a loaded page joins the list (what
 * 1); a failed first load says so.
 */
package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

class SpecialHandler extends Handler {
    private final GameSpecialActivity activity;

    SpecialHandler(GameSpecialActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List page = (List) msg.obj;
        activity.refreshListView.onLoadComplete(page != null && !page.isEmpty());
        if (page == null) {
            if (activity.games.isEmpty()) {
                activity.waitingView.setMessage("网络连接失败，请稍后再试");
            }
            return;
        }
        activity.games.addAll(page);
        activity.pageNo++;
        activity.adapter.notifyDataSetChanged();
        activity.bannerIntroText.setText("共" + activity.games.size() + "款游戏");
        activity.waitingView.hideWaitingView();
        activity.refreshListView.setVisibility(View.VISIBLE);
    }
}
