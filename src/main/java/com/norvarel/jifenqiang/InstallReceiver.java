/*
 * Listens for install broadcasts for the activity that creates it, and refreshes that activity's
 * list controller when a new package is added.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.util.LogUtils;

public class InstallReceiver extends BroadcastReceiver
{
    /**
     * This activity is supplied at construction, and its listController is refreshed on each
     * install.
     */
    private JiFenQiangActivity activity;

    public InstallReceiver(JiFenQiangActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // The data string is a package URI, so substring(8) drops the eight-character
            // "package:" prefix; for example, package:com.example.app becomes com.example.app.
            LogUtils.log("接收到广播：安装了新的应用=" + new StringBuilder().append(intent.getDataString().substring(8)).toString());
            this.activity.listController.refresh();
            LogUtils.log("执行操作：刷新列表 刷新列表  刷新列表  刷新列表");
            // Returning here skips the later action check.
            return;
        }

        if(intent.getAction().equals("android.intent.action.UPDATE_APP_INFO")) {
        }
    }
}
