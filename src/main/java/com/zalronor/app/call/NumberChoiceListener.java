package com.zalronor.app.call;

import android.content.DialogInterface;

import java.util.List;

/**
 * The dialog that asks which of a contact's numbers to use: starts the action for the number
 * picked.
 */
final class NumberChoiceListener implements DialogInterface.OnClickListener {

	final MaxContactDetail detail;
	final List numbers;
	final String name;

	NumberChoiceListener(MaxContactDetail detail, List numbers, String name) {
		this.detail = detail;
		this.numbers = numbers;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MaxContactDetail.startContactAction(detail, (String) numbers.get(which));
	}
}
