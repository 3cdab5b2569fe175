/*
 * Long-press handler for sent voice rows: it stores the pressed message in the activity's
 * selectedMessage and opens a one-option list dialog, kept in optionsDialog, whose choice is
 * handled by optionsCallback.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import java.util.HashMap;

final class ChatImageSelfLongClickListener implements View.OnLongClickListener {
	private final ChatImageSelfHolder holder;
    final HashMap map;

    ChatImageSelfLongClickListener(ChatImageSelfHolder holder, HashMap map) {
    	this.holder = holder;
        this.map = map;
    }

    public final boolean onLongClick(View view) {
    	holder.adapter.activity.selectedMessage = map;
        holder.adapter.activity.optionsDialog = DialogUtil.showListDialog(
        		holder.adapter.activity, holder.adapter.activity.optionsCallback, "功能选项", new String[] {
                "删除"
            }, 5425);
        // True marks the long press as handled.
        return true;
    }
}
