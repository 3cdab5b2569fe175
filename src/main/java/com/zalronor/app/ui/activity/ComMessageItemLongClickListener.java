/*
 * Offers a delete dialog on a long press of a list row, passing the header-adjusted index to
 * ComMessageDeleteClickListener.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public final class ComMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final HBComMessageApp app;

	public ComMessageItemLongClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final int currentPosi = position - app.listView.getHeaderViewsCount();
		// The check uses the raw position, so a long press at position 0 opens nothing and returns
		// false, leaving the event unhandled.
		if (position != 0) {
			new AlertDialog.Builder(app).setTitle("删除信息").setItems(new String[] { "删除" }, new ComMessageDeleteClickListener(this, currentPosi)).show();
			return true;
		}
		return false;
	}

}
