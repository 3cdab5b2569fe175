/*
 * Stands in for the offer wall SDK's click on a row of the list template: opens the app's detail.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    private final ListViewAdapter adapter;

    ListItemClickListener(ListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Actions.detail(adapter.context, adapter.dataList, (Integer) v.getTag(), adapter.currId);
    }
}
