/*
 * Stands in for the offer wall SDK's trial check. The reward for a trial is the wall's ad service,
 * which is not rebuilt: the check marks the trial done and tells, as what WHAT with the text as obj,
 * that nothing is granted.
 */
package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.model.AppInfo;

public class TrialCheckTask implements Runnable {

    public static final int WHAT = 0x5003;

    private final Context context;
    private final Handler handler;
    private final AppInfo app;

    public TrialCheckTask(Context context, Handler handler, AppInfo app) {
        this.context = context;
        this.handler = handler;
        this.app = app;
    }

    public void run() {
        context.getSharedPreferences("pkg_remain_time", 0).edit().putLong(app.packageName, -2).commit();
        Message msg = handler.obtainMessage(WHAT, "已完成" + app.appName + "的体验，积分奖励服务暂不可用，未发放奖励");
        handler.sendMessage(msg);
    }
}
