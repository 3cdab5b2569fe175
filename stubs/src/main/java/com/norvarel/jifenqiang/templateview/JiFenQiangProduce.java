/*
 * Stands in for the offer wall SDK's template of the wall's list: a view made from the apps,
 * rebuilt on refresh.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

public interface JiFenQiangProduce {
    View produceView();

    void refreshView();
}
