/*
 * Stands in for the offer wall SDK's handler of the download manager: redraws the task list (8756)
 * and the installed apps (0x1234), shows a trial check's answer.
 */
package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.task.TrialCheckTask;

class ActivityHandler extends Handler {
    private final DownloadManagerActivity activity;

    ActivityHandler(DownloadManagerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8756) {
            activity.downloadTaskList.removeAllViews();
            for (Object item : activity.buildTaskViews()) {
                activity.downloadTaskList.addView(((DownloadTaskItem) item).view);
            }
            activity.noTaskLayout.setVisibility(activity.tasks.isEmpty() ? View.VISIBLE : View.GONE);
            activity.downloadCountView.setText(String.valueOf(activity.tasks.size()));
        } else if (msg.what == 0x1234) {
            activity.myAppList.removeAllViews();
            for (Object app : activity.installedApps) {
                activity.myAppList.addView(activity.createAppView((AppInfo) app));
            }
        } else if (msg.what == TrialCheckTask.WHAT) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    }
}
