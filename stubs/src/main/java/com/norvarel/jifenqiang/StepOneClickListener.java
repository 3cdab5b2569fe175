/*
 * Stands in for the offer wall SDK's first step of a 2-step task on the app detail: tells the
 * steps.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.Toast;

class StepOneClickListener implements View.OnClickListener {
    private final JiFenQiangDetailActivity activity;

    StepOneClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Toast.makeText(activity, "本任务共2步：安装体验，次日签到", Toast.LENGTH_LONG).show();
    }
}
