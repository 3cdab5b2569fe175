/*
 * Stands in for the offer wall SDK's first step of a 4-step task on the app detail: tells the
 * steps.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.Toast;

class StepThreeClickListener implements View.OnClickListener {
    private final JiFenQiangDetailActivity activity;

    StepThreeClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Toast.makeText(activity, "本任务共4步：安装体验，之后三次按天签到", Toast.LENGTH_LONG).show();
    }
}
