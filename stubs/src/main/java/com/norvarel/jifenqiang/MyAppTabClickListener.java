/*
 * Stands in for the offer wall SDK's the installed apps tab of the download manager: shows its
 * list.
 */
package com.norvarel.jifenqiang;

import android.view.View;

class MyAppTabClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    MyAppTabClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.myAppList.setVisibility(View.VISIBLE);
        activity.downloadTaskList.setVisibility(View.GONE);
        activity.loadInstalledApps();
    }
}
