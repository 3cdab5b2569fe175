/*
 * Stands in for the offer wall SDK's click on a row of the card template: opens the app's detail.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import java.util.ArrayList;

class ListClickListener implements View.OnClickListener {
    private final CardStyleProduce produce;
    private final ArrayList list;

    ListClickListener(CardStyleProduce produce, ArrayList list) {
        this.produce = produce;
        this.list = list;
    }

    public void onClick(View v) {
        Actions.detail(produce.context, list, (Integer) v.getTag(), produce.currId);
    }
}
