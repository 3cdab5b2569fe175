package com.zalronor.app.call;

import com.zalronor.app.util.ResultCallback;

/**
 * The place of one of the contact's numbers (AreaLookup): marks its row loaded, and shows the
 * place under the number when the "show number place" setting (address_switch) is on.
 */
final class PortraitLoadCallback implements ResultCallback {

	final MaxContactDetail detail;

	PortraitLoadCallback(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResult(int key, String place, String number) {
		PhoneItemHolder holder = (PhoneItemHolder) detail.phoneItems.get(key);
		if (holder != null) {
			holder.loaded = true;
			if (detail.addressSwitch) {
				holder.addressText.setText(place);
			}
		}
	}
}
