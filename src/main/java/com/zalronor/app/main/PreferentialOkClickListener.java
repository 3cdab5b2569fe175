package com.zalronor.app.main;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;

import java.util.ArrayList;

/**
 * OK of the offers dialog. When the dialog offered to save the service numbers (list) and the
 * tick is on, they go into the phone's contacts as one contact; either way the dialog does not
 * offer it again.
 */
final class PreferentialOkClickListener implements View.OnClickListener {
	final HBMainScreen screen;
	final Dialog dialog;
	final ImageView choiceView;
	final ArrayList list;

	PreferentialOkClickListener(HBMainScreen screen, Dialog dialog, ImageView choiceView, ArrayList list) {
		this.screen = screen;
		this.dialog = dialog;
		this.choiceView = choiceView;
		this.list = list;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		SharedPreferences settings = screen.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
		if (list == null || list.size() == 0 || settings.getBoolean("do_not_show_choice_for_save_phone", false)) {
			return;
		}
		if (((Boolean) choiceView.getTag()).booleanValue()) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
							screen.getString(R.string.service_phone_name)).build());
			for (Object number : list) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, String.valueOf(number)).build());
			}
			try {
				screen.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		settings.edit().putBoolean("do_not_show_choice_for_save_phone", true).commit();
	}
}
