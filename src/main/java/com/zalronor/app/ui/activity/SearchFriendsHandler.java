/*
 * Handles the search result (what 4992) on the handler's thread. It closes the progress dialog
 * stored on the activity and, when a user is found, builds a CallContactInfo and opens
 * FriendInfoActivity with it. The shown name prefers the device's own contact for that number over
 * the name from the server, and falls back to the number itself.
 */
package com.zalronor.app.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.SearchFriendTask;

final class SearchFriendsHandler extends Handler {
final SearchFriendsActivity activity;
    
	SearchFriendsHandler(final SearchFriendsActivity activity) {
        this.activity = activity;
    }

	@Override 
	public final void handleMessage(final Message msg) { 
		Object obj;		
		switch (msg.what) {
		case 4992:	
			activity.progressDialog.dismiss();
			obj = msg.obj;
			final SearchFriendTask searchFriendTask = (SearchFriendTask) obj;
			if (searchFriendTask.isSuccess()) {
				if(searchFriendTask.isFound()){
					final CallContactInfo contactInfo = new CallContactInfo();
					final String key = searchFriendTask.getKey();
					String displayName = searchFriendTask.getName();
					// The number is read again from the edit box here, so an edit made during the
					// search changes what is looked up and shown.
					String phoneNumber = activity.phoneEdit.getText().toString();
					boolean isContactName = false;
					String[] projection = {Phone.DISPLAY_NAME};
					// data1 is the phone number column. The match is on exact text, so a contact
					// saved with spaces or a country prefix does not match.
					final Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI, projection, "data1=?", new String[]{phoneNumber}, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								// only a non-empty contact name replaces the name from the server
								final String contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
								if (contactName != null && !"".equals(contactName)) {
									displayName = contactName;
									isContactName = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							cursor.close();
						}
				    }				
					// When the server name is empty and no contact name replaced it, the phone
					// number becomes the display name.
					if(displayName.equals("")){
						displayName = phoneNumber;
					}
					contactInfo.key = key;
					contactInfo.rank = searchFriendTask.getRank();
					contactInfo.remark = searchFriendTask.getRemark();
					contactInfo.displayName = displayName;
					contactInfo.phoneList.add(phoneNumber);
					final Bundle bundle = new Bundle();
					bundle.putSerializable("contact", contactInfo);
					// isContactName tells FriendInfoActivity whether the name came from the
					// address book.
					bundle.putBoolean("isContactName", isContactName);
					ActivityLauncher.launch(activity, FriendInfoActivity.class, bundle);
				}else{
					DialogUtil.showDialog(activity,null,"提示","搜索不到指定号码！","确定",null,0,0,null);
				}
			}else{
				new MessageDialog(activity, searchFriendTask.getErrorMessage());
			}
			break;
		}
	}
}
