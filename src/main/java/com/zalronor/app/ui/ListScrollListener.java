package com.zalronor.app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 通讯录列表滚动监听：滚动时收起软键盘；拨号板可见时通知导航选中 call
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
    final MaxVoipDialPanel panel;

    ListScrollListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The navigator selection is only updated when the keypad exists and is on screen. The soft
     * keyboard is hidden on every scroll-state change.
     */
    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (MaxVoipDialPanel.keypadView != null && MaxVoipDialPanel.keypadView.isShown()) {
            this.panel.host.navigator.select("call");
        }
        this.panel.inputManager.hideSoftInputFromWindow(this.panel.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
