package com.zalronor.app.call;

import android.view.View;

/**
 * The first-call guide over the call-back screen: a tap anywhere on it puts it away.
 */
final class CallBackClickListener implements View.OnClickListener {
	final HBCallBackView view;

	CallBackClickListener(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.assistGuide.setVisibility(View.GONE);
		view.assistGuideBg.setVisibility(View.GONE);
	}
}
