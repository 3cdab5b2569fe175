/*
 * Stands in for the offer wall SDK's handler of the app detail: a loaded app is shown (through the
 * detail's own banner path), a server that has not the app closes the screen, a trial check's
 * answer is shown.
 */
package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.task.DetailLoadTask;
import com.norvarel.jifenqiang.task.TrialCheckTask;

class DetailHandler extends Handler {
    private final JiFenQiangDetailActivity activity;

    DetailHandler(JiFenQiangDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DetailLoadTask.WHAT) {
            if (msg.obj == null) {
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "应用详情加载失败", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            activity.setIntent(activity.getIntent().putExtra("banner_detail", (AppInfo) msg.obj));
            activity.initData();
        } else if (msg.what == TrialCheckTask.WHAT) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    }
}
