package com.zalronor.app.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the contacts downloaded from the backup into the phone's contacts, each as a new contact
 * with its name and numbers. The handler gets 101 when it starts, 100 with the percent done (arg1)
 * after each contact, and 22 when all are written.
 */
public class ContactsRestoreTask implements Runnable {

	private final Context context;
	private final Handler handler;
	private final List<CallContactInfo> contacts;

	public ContactsRestoreTask(Context context, Handler handler, List<CallContactInfo> contacts) {
		this.context = context;
		this.handler = handler;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(101);
		int done = 0;
		for (CallContactInfo contact : contacts) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.displayName).build());
			for (String number : contact.phoneList) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
								ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
			}
			try {
				context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			} catch (Exception e) {
				Logger.error("ContactsRestoreTask", "contact not written: " + e);
			}
			done++;
			handler.obtainMessage(100, done * 100 / contacts.size(), 0).sendToTarget();
		}
		handler.sendEmptyMessage(22);
	}
}
