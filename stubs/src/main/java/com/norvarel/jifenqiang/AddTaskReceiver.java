/*
 * Stands in for the offer wall SDK's receiver of "addTask" on the app detail: shows the number of
 * download tasks.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;

class AddTaskReceiver extends BroadcastReceiver {
    private final JiFenQiangDetailActivity activity;

    AddTaskReceiver(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.downloadCountText.setVisibility(View.VISIBLE);
        activity.downloadImage.setVisibility(View.GONE);
        activity.downloadCountText.setText(String.valueOf(DownloadManager.getInstance().tasks.size()));
    }
}
