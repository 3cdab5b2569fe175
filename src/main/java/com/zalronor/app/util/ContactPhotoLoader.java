package com.zalronor.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class ContactPhotoLoader extends android.os.HandlerThread implements
		android.os.Handler.Callback {
	final ContactImageLoader owner;
	private Handler handler;
	private final ArrayList<Integer> pendingIds = new ArrayList<Integer>();
	private final ContentResolver resolver;

	public ContactPhotoLoader(ContactImageLoader testowner,
			ContentResolver contentresolver) {
		super("ContactPhotoLoader");
		owner = testowner;
		resolver = contentresolver;
	}

	public final void requestLoad() {
		if (handler == null)
			handler = new Handler(getLooper(), this);
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public final boolean handleMessage(Message message) {
		ContactImageLoader.collectPendingIds(owner, pendingIds);
		if (pendingIds.size() != 0) {
			while (pendingIds.size() > 0) {
				Uri uri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, pendingIds.get(
								pendingIds.size() - 1).intValue());
				InputStream inputstream = ContactsContract.Contacts
						.openContactPhotoInputStream(resolver, uri);
				Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
				if (inputstream != null) {
					try {
						inputstream.close();
					} catch (IOException e) {
					}
				}
				if (bitmap != null)
					ContactImageLoader.storeBitmap(owner, pendingIds.get(
							pendingIds.size() - 1), bitmap);
				pendingIds
						.remove(pendingIds.get(pendingIds.size() - 1));
			}
		}
		owner.handler.sendEmptyMessage(2);
		return true;
	}
}
