/*
 * Stands in for the offer wall SDK's list of the wall: loads the first page of apps from the server and shows it in the card template (CardStyleProduce, template 14), which loads the next pages itself; refreshed when a package is installed.
 */
package com.norvarel.jifenqiang;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.request.AppListRequest;
import com.norvarel.jifenqiang.templateview.CardStyleProduce;
import com.norvarel.jifenqiang.templateview.JiFenQiangProduce;

import java.util.ArrayList;

class ListController extends Handler {
    private JiFenQiangActivity activity;
    private LinearLayout container;
    JiFenQiangProduce produce;

    ListController() {
        super(Looper.getMainLooper());
    }

    void bind(JiFenQiangActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        activity.registerReceiver(new JiFenQiangActivity$InstallReceiver(activity), filter);
        new Thread(new AppListRequest(activity, this, "1")).start();
    }

    void refresh() {
        if (produce != null) {
            produce.refreshView();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        container.removeAllViews();
        if (msg.obj == null || ((ArrayList) msg.obj).isEmpty()) {
            TextView empty = new TextView(activity);
            empty.setText(msg.obj == null ? "网络连接失败，请稍后再试" : "暂无应用");
            container.addView(empty);
            return;
        }
        ArrayList groups = new ArrayList();
        groups.add(msg.obj);
        produce = new CardStyleProduce(activity, "14", groups, 0);
        container.addView(produce.produceView());
    }
}
