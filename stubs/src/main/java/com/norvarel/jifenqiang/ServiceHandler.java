/*
 * Stands in for the offer wall SDK's handler of JiFenQiangService: tells of a finished trial (the
 * reward is an ad service that is not rebuilt, so nothing is granted).
 */
package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;

class ServiceHandler extends Handler {
    private final JiFenQiangService service;

    ServiceHandler(JiFenQiangService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(service, "已完成" + ((AppInfo) msg.obj).appName + "的体验，积分奖励服务暂不可用，未发放奖励",
                Toast.LENGTH_LONG).show();
    }
}
