/*
 * Stands in for the offer wall SDK's row of a download task in the download manager: name,
 * progress and state.
 */
package com.norvarel.jifenqiang;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.jifenqiang.download.DownloadTask;

class DownloadTaskItem {
    final LinearLayout view;

    DownloadTaskItem(DownloadManagerActivity activity, DownloadTask task, Handler handler) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(activity);
        name.setText(task.appName + "  " + (task.state == 4 ? "下载失败" : task.progress + "%"));
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(task.progress);
        view.addView(name);
        view.addView(bar);
    }
}
