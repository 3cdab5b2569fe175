/*
 * Stands in for the offer wall SDK's explain link of the wall: opens ExplainActivity.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

class ExplainClickListener implements View.OnClickListener {
    private final JiFenQiangActivity activity;

    ExplainClickListener(JiFenQiangActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ExplainActivity.class));
    }
}
