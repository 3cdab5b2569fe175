package com.zalronor.app.ui.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		StatusBarOverlay.hide();
	}
}
