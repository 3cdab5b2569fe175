/*
 * Stands in for the offer wall SDK's handler of the grid template: adds a next page to the grid.
 */
package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvarel.jifenqiang.view.GridViewAdapter;

import java.util.ArrayList;

class GridHandler extends Handler {
    private final GridViewStyleProduce produce;

    GridHandler(GridViewStyleProduce produce) {
        super(Looper.getMainLooper());
        this.produce = produce;
    }

    @Override
    public void handleMessage(Message msg) {
        produce.loading = false;
        ArrayList page = (ArrayList) msg.obj;
        if (page == null || page.isEmpty()) {
            produce.gridView.updateFooter(page == null ? 2 : 1);
            return;
        }
        produce.pageNum++;
        ((GridViewAdapter) produce.gridView.getAdapter()).addNewData(page);
        produce.gridView.updateFooter(0);
    }
}
