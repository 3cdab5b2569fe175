package com.zalronor.app.call;

import android.view.View;

import com.zalronor.app.util.CallDispatcher;

/**
 * A number row of the contact detail (for a number outside the phone book, its call area): calls
 * that number the way the user's call mode says (VoIP or call-back). The row's holder is its tag.
 */
final class ItemClickListener implements View.OnClickListener {

	final MaxContactDetail detail;

	ItemClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		PhoneItemHolder holder = (PhoneItemHolder) view.getTag();
		CallDispatcher.dialNumber(detail, (String) detail.contact.numbers.get(holder.key - 4098));
	}
}
