/*
 * Stands in for the offer wall SDK's top bar of the download manager: back closes it, the app
 * button goes to the wall.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class TopBarClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    TopBarClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v instanceof Button) {
            activity.startActivity(new Intent(activity, JiFenQiangActivity.class));
        }
        activity.finish();
    }
}
