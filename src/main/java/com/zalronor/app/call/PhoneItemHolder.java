package com.zalronor.app.call;

import android.view.View;
import android.widget.TextView;

/**
 * One number row of the contact detail: its key in MaxContactDetail.phoneItems (4098 + the
 * number's index), its views, and whether the number's place has come back (loaded).
 */
final class PhoneItemHolder {

	final MaxContactDetail detail;
	int key;
	View line;
	TextView tipsText;
	TextView phoneText;
	TextView addressText;
	View callLayout;
	boolean loaded;
	boolean tipsShown;

	PhoneItemHolder(MaxContactDetail detail) {
		this.detail = detail;
	}
}
