/*
 * Stands in for the game centre's handler of the game detail: shows the loaded game (what 1) with
 * its screenshot strip or says that it could not be loaded.
 */
package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.model.GameInfo;
import com.meltezo.game.ui.view.HorizontalListView;

class LoadHandler extends Handler {
    private final GameDetailActivity activity;

    LoadHandler(GameDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        GameInfo info = (GameInfo) msg.obj;
        if (info == null) {
            activity.waitingView.setMessage("游戏详情加载失败");
            return;
        }
        activity.gameInfo = info;
        activity.packageName = info.getPackageName();
        activity.nameText.setText(info.getGameName());
        activity.sizeText.setText("大小:" + (info.getSize() + 1023) / 1024 + "KB");
        activity.introText.setText(info.getBrief());
        activity.tagList = activity.splitByComma(info.getScreenshots());
        activity.screenshotList = (HorizontalListView) activity.findViewById(
                ResourceHelper.getIdentifier(activity, "id", "hlv_game_snapshot"));
        activity.screenshotList.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.tagList));
        activity.screenshotList.setOnItemClickListener(activity.itemClickListener);
        activity.waitingView.hideWaitingView();
        activity.initDownloadButton(info.getGameCd(), info.getPackageName());
    }
}
