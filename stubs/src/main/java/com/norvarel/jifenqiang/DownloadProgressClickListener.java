/*
 * Stands in for the offer wall SDK's progress bar of the app detail: opens the download manager.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

class DownloadProgressClickListener implements View.OnClickListener {
    private final JiFenQiangDetailActivity activity;

    DownloadProgressClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadManagerActivity.class));
    }
}
