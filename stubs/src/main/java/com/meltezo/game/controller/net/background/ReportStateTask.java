/*
 * Stands in for the game centre's report of a game's state (installed, active) to the game server.
 * That server is not rebuilt: the state is kept on the task, and an activity report (kind 5) is
 * marked shown.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;

public class ReportStateTask extends AsyncTask<String, Void, Void> {
    public static final Integer STATE_INSTALLED = 3;
    public static final Integer STATE_ACTIVE = 4;
    public static final Integer ACTIVE_SOURCE = 5;

    private final Context context;
    private final int kind;

    public ReportStateTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** params: game code, new report state. */
    @Override
    protected Void doInBackground(String... params) {
        DownloadTaskManager manager = new DownloadTaskManager(context);
        DownloadTask task = manager.getTask(params[0]);
        if (task != null) {
            task.setReportState(Integer.parseInt(params[1]));
            if (kind == 5) {
                task.setActiveDialog("1");
            }
            manager.update(task);
        }
        return null;
    }
}
