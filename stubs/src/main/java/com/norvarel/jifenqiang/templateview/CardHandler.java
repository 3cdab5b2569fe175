/*
 * Stands in for the offer wall SDK's handler of the card template: a finished download (what 0)
 * redraws the rows, a reward answer (what 1) is shown, a next page is added below (the footer says
 * when there is none).
 */
package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.norvarel.jifenqiang.request.AppListRequest;

import java.util.ArrayList;

class CardHandler extends Handler {
    private final CardStyleProduce produce;

    CardHandler(CardStyleProduce produce) {
        super(Looper.getMainLooper());
        this.produce = produce;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            produce.refreshView();
        } else if (msg.what == 1) {
            if (msg.obj != null) {
                Toast.makeText(produce.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == AppListRequest.WHAT) {
            produce.loading = false;
            ArrayList page = (ArrayList) msg.obj;
            if (page == null || page.isEmpty()) {
                produce.loadingText.setText(page == null ? "网络连接失败" : "没有更多了");
                return;
            }
            produce.pageNum++;
            int start = produce.currentList.size();
            produce.currentList.addAll(page);
            CardStyleProduce.appendItemViews(produce, produce.currentList, start, produce.currentList.size());
        }
    }
}
