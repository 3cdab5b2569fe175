/*
 * Stands in for the game centre's download-button label of a game, from its install and download
 * state.
 */
package com.meltezo.game.ui.adapter;

import android.content.Context;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.util.ActivityUtil;

final class Labels {
    static String of(Context context, DownloadTaskManager tasks, GameItem game) {
        if (ActivityUtil.isInstalled(game.getPackageName(), context)) {
            return "打开";
        }
        DownloadTask task = tasks.getTask(game.getGameCd());
        int state = task == null ? 0 : task.getState();
        return state == 1 ? "暂停" : state == 2 ? "安装" : state == 3 ? "继续" : "下载";
    }
}
