/*
 * Stands in for the offer wall SDK's receiver of "addTask" on the wall: shows the number of
 * download tasks.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;

class TaskAddReceiver extends BroadcastReceiver {
    private final JiFenQiangActivity activity;

    TaskAddReceiver(JiFenQiangActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.downloadCountView.setVisibility(View.VISIBLE);
        activity.downloadIcon.setVisibility(View.GONE);
        activity.downloadCountView.setText(String.valueOf(DownloadManager.getInstance().tasks.size()));
    }
}
