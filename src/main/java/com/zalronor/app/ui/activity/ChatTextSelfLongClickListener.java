/*
 * Long-press handler for sent text rows: it marks the message as selectedMessage on the activity
 * and shows the two-option list dialog through DialogUtil, keeping it in optionsDialog.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import java.util.HashMap;

final class ChatTextSelfLongClickListener implements View.OnLongClickListener {
	private final ChatTextSelfHolder holder;
    final HashMap map;

    ChatTextSelfLongClickListener(ChatTextSelfHolder holder, HashMap map) {
    	this.holder = holder;
        this.map = map;
    }

    public final boolean onLongClick(View view) {
    	holder.adapter.activity.selectedMessage = map;
        holder.adapter.activity.optionsDialog = DialogUtil.showListDialog(
        		holder.adapter.activity, holder.adapter.activity.optionsCallback, "功能选项", new String[] {
                "复制", "删除"
            }, 5424);
        // Returning true stops a click from following.
        return true;
    }
}
