/*
 * Stands in for the offer wall SDK's grid of the grid template, with the state of its next page (0
 * loading or loaded, 1 no more, 2 failed) as its footer.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.widget.GridView;

public class PageGridView extends GridView {
    public int footerState;

    public PageGridView(Context context) {
        super(context);
    }

    public void updateFooter(int state) {
        footerState = state;
    }
}
