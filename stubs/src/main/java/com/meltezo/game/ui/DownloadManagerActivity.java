/*
 * Stands in for the game centre's download manager screen: the game downloads and their states.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;

public class DownloadManagerActivity extends Activity {
    LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        list.removeAllViews();
        DownloadTaskManager manager = new DownloadTaskManager(this);
        for (int state = 1; state <= 3; state++) {
            for (DownloadTask task : manager.findByDownloadState(state)) {
                TextView row = new TextView(this);
                row.setPadding(16, 16, 16, 16);
                row.setText(task.getAppName() + "  " + (state == 1 ? "下载中" : state == 2 ? "已下载" : "已暂停"));
                list.addView(row);
            }
        }
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("暂无下载任务");
            list.addView(empty);
        }
    }
}
