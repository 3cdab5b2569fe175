/*
 * Stands in for the offer wall SDK's the downloads tab of the download manager: shows its list.
 */
package com.norvarel.jifenqiang;

import android.view.View;

class DownloadTabClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    DownloadTabClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.downloadTaskList.setVisibility(View.VISIBLE);
        activity.myAppList.setVisibility(View.GONE);
        activity.loadTasks();
    }
}
