/*
 * Stands in for the offer wall SDK's progress receiver of the app detail: the shown app's download
 * percentage; at 100 the button offers the install.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DownloadProgressReceiver extends BroadcastReceiver {
    private final JiFenQiangDetailActivity activity;

    DownloadProgressReceiver(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.currentApp == null || intent.getIntExtra("TASK_ID", -1) != activity.currentApp.softId) {
            return;
        }
        int percent = intent.getIntExtra("TASK_PERCENT", 0);
        if (percent >= 100) {
            activity.downloadProgressLayout.setVisibility(View.GONE);
            activity.downloadButton.setVisibility(View.VISIBLE);
            activity.downloadButton.setText("马上安装");
        } else {
            activity.downloadButton.setVisibility(View.GONE);
            activity.downloadProgressLayout.setVisibility(View.VISIBLE);
            activity.downloadProgressBar.setProgress(percent);
            activity.downloadProgressText.setText(percent + "%");
        }
    }
}
