package com.zalronor.app.fill;

import android.view.View;
import android.widget.LinearLayout;

import com.zalronor.app.R;

/**
 * A row of the recharge list: makes it the selected row of its group (firstItemLayout or
 * secondItemLayout), moving the selection mark to it.
 */
final class ItemClickListener implements View.OnClickListener {
	final HBFillListApp activity;
	final LinearLayout itemLayout;
	final LinearLayout layout;

	ItemClickListener(HBFillListApp activity, LinearLayout itemLayout, LinearLayout layout) {
		this.activity = activity;
		this.itemLayout = itemLayout;
		this.layout = layout;
	}

	public final void onClick(View view) {
		boolean first = itemLayout.equals(activity.firstLayout);
		LinearLayout selected = first ? activity.firstItemLayout : activity.secondItemLayout;
		if (selected != null) {
			selected.findViewById(R.id.radioImg).setBackgroundResource(0);
		}
		layout.findViewById(R.id.radioImg).setBackgroundResource(R.drawable.sms_del_sel);
		if (first) {
			activity.firstItemLayout = layout;
		} else {
			activity.secondItemLayout = layout;
		}
	}
}
