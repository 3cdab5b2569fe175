package com.zalronor.app.acc;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the account editors (QQ, nickname, signature): closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
