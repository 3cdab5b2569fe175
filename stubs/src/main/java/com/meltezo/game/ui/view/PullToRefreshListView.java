/*
 * Stands in for the game centre's list that loads more when scrolled to its end (pulling to
 * refresh is not used by the screens).
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends FrameLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshListView view);

        void onPullUpToRefresh(PullToRefreshListView view);
    }

    private final ListView list;
    private OnRefreshListener listener;
    private boolean scrollLoad;
    private boolean loading;
    private boolean hasMore = true;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setOnScrollListener(this);
        addView(list);
    }

    public ListView getRefreshableView() {
        return list;
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setPullLoadEnabled(boolean enabled) {
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoad = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** A load has ended; more says whether there may be further pages. */
    public void onLoadComplete(boolean more) {
        loading = false;
        hasMore = more;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (scrollLoad && hasMore && !loading && listener != null && total > 0 && first + visible >= total) {
            loading = true;
            listener.onPullUpToRefresh(this);
        }
    }
}
