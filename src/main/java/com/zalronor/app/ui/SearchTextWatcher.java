/*
 * Filters the contact search list as the text changes: non-empty text runs the FriendSearchAdapter
 * filter, and empty text restores the normal contact list. Only onTextChanged acts.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalronor.app.ui.adapter.FriendSearchAdapter;

/**
 * 联系人搜索框文本变化监听：有输入时过滤好友列表，空输入时恢复原列表
 */
public final class SearchTextWatcher implements TextWatcher {
    final MaxVoipDialPanel panel;

    public SearchTextWatcher(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            // The adapter is built on first use over panel.contactList and reused while the text
            // stays non-empty. This branch changes no visibility.
            if (this.panel.searchAdapter == null) {
                this.panel.searchAdapter = new FriendSearchAdapter(this.panel.context, this.panel.contactList, false, this.panel.handler, 41, 16);
                this.panel.searchList.setAdapter(this.panel.searchAdapter);
            }
            this.panel.searchAdapter.getFilter().filter(charSequence);
            return;
        }
        // Clearing the text detaches and drops the adapter, so the next typed character builds a
        // new one from the current contactList.
        this.panel.contactsListLayout.setVisibility(View.VISIBLE);
        this.panel.searchList.setVisibility(View.GONE);
        this.panel.searchList.setAdapter(null);
        this.panel.searchAdapter = null;
    }
}
