/*
 * Long-press handler for received text rows: saves the pressed message as the activity's
 * selectedMessage and opens a two-option list dialog, stored in optionsDialog, whose selection
 * goes to optionsCallback.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import java.util.HashMap;

final class ChatTextOtherLongClickListener implements View.OnLongClickListener {
	private final ChatTextOtherHolder holder;
    final HashMap map;

    ChatTextOtherLongClickListener(ChatTextOtherHolder holder, HashMap map) {
    	this.holder = holder;
        this.map = map;
    }

    public final boolean onLongClick(View view) {
    	holder.adapter.activity.selectedMessage = map;
        holder.adapter.activity.optionsDialog = DialogUtil.showListDialog(
        		holder.adapter.activity, holder.adapter.activity.optionsCallback, "功能选项", new String[] {
                "复制", "删除"
            }, 5424);
        // Consumes the long press.
        return true;
    }
}
