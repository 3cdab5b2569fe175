package com.zalronor.app.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AppDetailRequest;

/**
 * Messages of the contact detail: 4704, the invite text asked for one of the contact's numbers
 * (AppDetailRequest, kind "5"), which opens the SMS editor to that number with the text; 49, the
 * contact read again from the phone book (ContactRefreshTask); 50, the call records changed
 * (RecordRefreshTask). 49 and 50 rebuild the number rows and the records as onResume does.
 */
final class ContactHandler extends Handler {

	final MaxContactDetail detail;

	ContactHandler(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4704:
			DialogUtil.dismiss(detail.progressDialog);
			AppDetailRequest request = (AppDetailRequest) msg.obj;
			if (request.isSuccess()) {
				Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + request.extra));
				sms.putExtra("sms_body", request.content);
				detail.startActivity(sms);
			} else {
				new MessageDialog(detail.context, request.getErrorMessage());
			}
			break;
		case 49:
			detail.contact = (ContactInfo) msg.obj;
			detail.noContactId = detail.contact.id == -1;
			// the contact may have fewer numbers now, so no row of the old ones is kept
			if (detail.phoneItems != null) {
				detail.phoneItems.clear();
			}
		case 50:
			detail.recordLayout.removeAllViews();
			detail.phonesLayout.removeAllViewsInLayout();
			MaxContactDetail.refreshPhoneItems(detail);
			MaxContactDetail.refreshRecords(detail);
			MaxContactDetail.refreshContact(detail, detail.contact);
			break;
		}
	}
}
