/*
 * Stands in for the offer wall SDK's download button of a row of the list template: downloads,
 * installs or starts the app.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

class DownloadClickListener implements View.OnClickListener {
    private final ListViewAdapter adapter;

    DownloadClickListener(ListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Actions.install(adapter.context, (AppInfo) adapter.dataList.get((Integer) v.getTag()));
    }
}
