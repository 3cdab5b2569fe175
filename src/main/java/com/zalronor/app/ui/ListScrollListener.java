/*
 * On each scroll-state change of the contact list, including the return to idle, selects the
 * "call" tab of the main screen's bottom bar when the keypad table is on screen. It then hides the
 * soft keyboard. onScroll does nothing.
 */
package com.zalronor.app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.zalronor.app.call.MaxVoipDialPanel;

import alvoVan.max.project.im.MaxApplication;

/**
 * 通讯录列表滚动监听：滚动时收起软键盘；拨号板可见时通知导航选中 call
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    final MaxVoipDialPanel panel;

    public ListScrollListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (MaxVoipDialPanel.tableLayout != null && MaxVoipDialPanel.tableLayout.isShown()) {
            MaxApplication.getInstance().getMainScreen().bottomBar.switchTab("call");
        }
        ((InputMethodManager) this.panel.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MaxVoipDialPanel.tableLayout != null ? MaxVoipDialPanel.tableLayout.getWindowToken() : listView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
