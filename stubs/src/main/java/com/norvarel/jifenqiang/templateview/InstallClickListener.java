/*
 * Stands in for the offer wall SDK's download button of a row of the card template: downloads,
 * installs or starts the app.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

import java.util.ArrayList;

class InstallClickListener implements View.OnClickListener {
    private final CardStyleProduce produce;
    private final ArrayList list;

    InstallClickListener(CardStyleProduce produce, ArrayList list) {
        this.produce = produce;
        this.list = list;
    }

    public void onClick(View v) {
        Actions.install(produce.context, (AppInfo) list.get((Integer) v.getTag()));
    }
}
