/*
 * Stands in for the offer wall SDK's list of the wall: loads the first page of apps from the server
 * and shows it in the template the server names (cards: CardStyleProduce, 14, 12 with a header, 31;
 * 21: GridViewStyleProduce; 11: a list on ListViewAdapter); refreshed when a package is installed.
 */
package com.norvarel.jifenqiang;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarel.jifenqiang.request.AppListRequest;
import com.norvarel.jifenqiang.templateview.CardStyleProduce;
import com.norvarel.jifenqiang.templateview.GridViewStyleProduce;
import com.norvarel.jifenqiang.templateview.ListViewAdapter;
import com.norvarel.jifenqiang.templateview.JiFenQiangProduce;

import java.util.ArrayList;

class ListController extends Handler {
    private JiFenQiangActivity activity;
    private LinearLayout container;
    JiFenQiangProduce produce;
    ListViewAdapter adapter;

    ListController() {
        super(Looper.getMainLooper());
    }

    void bind(JiFenQiangActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        activity.registerReceiver(new InstallReceiver(activity), filter);
        new Thread(new AppListRequest(activity, this, "1")).start();
    }

    void refresh() {
        if (produce != null) {
            produce.refreshView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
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
        String template = String.valueOf(msg.arg2);
        if (msg.arg2 == 11) {
            ListView list = new ListView(activity);
            list.setAdapter(adapter = new ListViewAdapter(activity, template, (ArrayList) msg.obj, 0));
            container.addView(list);
            return;
        }
        if (msg.arg2 == 12) {
            groups.add(new ArrayList((ArrayList) msg.obj));
        }
        produce = msg.arg2 == 21 ? new GridViewStyleProduce(activity, template, groups, 0)
                : new CardStyleProduce(activity, msg.arg2 == 12 || msg.arg2 == 31 ? template : "14", groups, 0);
        container.addView(produce.produceView());
    }
}
