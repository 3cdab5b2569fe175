/*
 * Stands in for the offer wall SDK's click on an uninstalled app's row of the card template:
 * starts its download.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

class AppClickListener implements View.OnClickListener {
    private final CardStyleProduce produce;
    private final AppInfo info;

    AppClickListener(CardStyleProduce produce, AppInfo info) {
        this.produce = produce;
        this.info = info;
    }

    public void onClick(View v) {
        Actions.install(produce.context, info);
    }
}
