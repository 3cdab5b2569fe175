/*
 * Stands in for the offer wall SDK's download button of a wall screen: opens
 * DownloadManagerActivity.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DownloadImageClickListener implements View.OnClickListener {
    private final Activity activity;

    DownloadImageClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadManagerActivity.class));
    }
}
