/*
 * Long-press handler for received voice rows: records the pressed message as the activity's
 * selectedMessage and shows a one-item options dialog whose choice goes to the activity's
 * optionsCallback.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import java.util.HashMap;

final class ChatImageOtherLongClickListener implements View.OnLongClickListener {
	private final ChatImageOtherHolder holder;
    final HashMap map;

    ChatImageOtherLongClickListener(ChatImageOtherHolder holder, HashMap map) {
    	this.holder = holder;
        this.map = map;
    }

    public final boolean onLongClick(View view) {
    	holder.adapter.activity.selectedMessage = map;
        holder.adapter.activity.optionsDialog = DialogUtil.showListDialog(
        		holder.adapter.activity, holder.adapter.activity.optionsCallback, "功能选项", new String[] {
                "删除"
            }, 5425);
        // Returning true consumes the long press so no click follows.
        return true;
    }
}
