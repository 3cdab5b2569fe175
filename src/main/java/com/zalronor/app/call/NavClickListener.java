package com.zalronor.app.call;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.CallDispatcher;

import alvoVan.max.db.dao.CommonContactDao;
import alvoVan.max.db.dao.RecordDao;

/**
 * The contact detail's buttons: back; call-back to the contact; the contact's card and its edit
 * form in the phone book; favourite on/off (the common contacts table); an SMS invite to one of its
 * numbers; delete its call records; for a number in no contact, a new contact or an existing one
 * with that number. Changes made in the phone book come back as result 49.
 */
final class NavClickListener implements View.OnClickListener {

	final MaxContactDetail detail;

	NavClickListener(MaxContactDetail detail) {
		this.detail = detail;
	}

	private String firstNumber() {
		return detail.contact.numbers.size() > 0 ? (String) detail.contact.numbers.get(0) : null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_left_layout || id == R.id.btn_left) {
			detail.finish();
		} else if (id == R.id.call_contact_btn) {
			CallDispatcher.callBackNumber(detail, firstNumber());
		} else if (id == R.id.contact_detail_btn) {
			detail.startActivity(new Intent(Intent.ACTION_VIEW,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, detail.contact.id)));
		} else if (id == R.id.edit_contact_img) {
			detail.startActivityForResult(new Intent(Intent.ACTION_EDIT,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, detail.contact.id)), 49);
		} else if (id == R.id.favotites_img) {
			if (detail.isFavorite) {
				CommonContactDao.deleteByContactId(detail.contact.id);
				detail.contact.favoriteIndex = -1;
				detail.favoriteImage.setImageResource(R.drawable.favotites_no);
			} else {
				CallContactInfo info = new CallContactInfo();
				info.contactId = detail.contact.id;
				info.key = detail.contact.account;
				info.displayName = detail.contact.name;
				info.phoneList.addAll(detail.contact.numbers);
				info.phoneCount = detail.contact.numbers.size();
				detail.contact.favoriteIndex = (int) CommonContactDao.insert(info);
				detail.favoriteImage.setImageResource(R.drawable.favotites_yes);
			}
			detail.isFavorite = !detail.isFavorite;
		} else if (id == R.id.inviteBtn) {
			MaxContactDetail.chooseNumber(detail, detail.contact.numbers, detail.contact.name);
		} else if (id == R.id.del_record) {
			for (String number : detail.contact.numbers) {
				RecordDao.deleteByPhone(detail, number);
			}
			detail.handler.sendEmptyMessage(50);
		} else if (id == R.id.btn_new_contact_LL) {
			Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, firstNumber());
			detail.startActivityForResult(intent, 49);
		} else if (id == R.id.btn_add_contacted_LL) {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, firstNumber());
			detail.startActivityForResult(intent, 49);
		}
	}
}
