/*
 * Stands in for the offer wall SDK's progress receiver of the download manager: redraws the task
 * list.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TaskProgressReceiver extends BroadcastReceiver {
    private final DownloadManagerActivity activity;

    TaskProgressReceiver(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.loadTasks();
    }
}
