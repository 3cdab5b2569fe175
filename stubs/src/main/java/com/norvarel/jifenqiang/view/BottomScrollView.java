/*
 * Stands in for the offer wall SDK's scroll view of the card template: tells its listener when it
 * is scrolled to the bottom.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollBottom();
    }

    private OnScrollToBottomListener listener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            listener.onScrollBottom();
        }
    }
}
