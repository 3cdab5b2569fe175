/*
 * Stands in for the offer wall SDK's end of the card template's scroll: asks the server for the
 * next page.
 */
package com.norvarel.jifenqiang.templateview;

import com.norvarel.jifenqiang.request.AppListRequest;
import com.norvarel.jifenqiang.view.BottomScrollView;

class ScrollBottomListener implements BottomScrollView.OnScrollToBottomListener {
    private final CardStyleProduce produce;

    ScrollBottomListener(CardStyleProduce produce) {
        this.produce = produce;
    }

    public void onScrollBottom() {
        if (!produce.loading) {
            produce.loading = true;
            new Thread(new AppListRequest(produce.context, produce.handler, String.valueOf(produce.pageNum))).start();
        }
    }
}
