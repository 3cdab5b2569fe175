/*
 * Stands in for the offer wall SDK's first step of a 3-step task on the app detail: tells the
 * steps.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.Toast;

class StepTwoClickListener implements View.OnClickListener {
    private final JiFenQiangDetailActivity activity;

    StepTwoClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Toast.makeText(activity, "本任务共3步：安装体验，之后两次按天签到", Toast.LENGTH_LONG).show();
    }
}
