/*
 * Stands in for the offer wall SDK's gallery of the app detail: a tap shows that app.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.AdapterView;

import com.norvarel.jifenqiang.model.AppInfo;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    private final JiFenQiangDetailActivity activity;

    GalleryItemClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) activity.appList.get(position);
        activity.getIntent().removeExtra("banner_detail");
        activity.getIntent().putExtra("detail_softid", app.softId);
        activity.initData();
    }
}
