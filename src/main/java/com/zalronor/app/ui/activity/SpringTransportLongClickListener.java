/*
 * Opens an input dialog on the activity's inputView on a long press. Returning false leaves the
 * event unconsumed, so a normal click can still follow.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

final class SpringTransportLongClickListener implements View.OnLongClickListener {
    final SpringTransportApp activity;

    SpringTransportLongClickListener(SpringTransportApp activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        DialogUtil.showInputDialog(activity, activity.inputView, "请输入号码");
        return false;
    }
}
