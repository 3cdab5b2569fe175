/*
 * Stands in for the offer wall SDK's scroll listener of the grid template: at the last cell asks
 * for the next page.
 */
package com.norvarel.jifenqiang.templateview;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    private final GridViewStyleProduce produce;

    GridScrollListener(GridViewStyleProduce produce) {
        this.produce = produce;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (total > 0 && first + visible >= total && !produce.loading) {
            GridViewStyleProduce.loadNextPage(produce);
        }
    }
}
