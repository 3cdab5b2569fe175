/*
 * Shows a one-item delete dialog when a view is long-pressed and hands that view to
 * ComMessageLongDeleteListener. It always reports the event as handled.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.app.AlertDialog;
import android.view.View;

public final class ComMessageLongClickListener implements View.OnLongClickListener {
	final HBComMessageApp app;

	public ComMessageLongClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(app)
				.setTitle("信息")
				.setItems(new String[] { "删除" },
						new ComMessageLongDeleteListener(this, v)).show();
		return true;
	}

}
