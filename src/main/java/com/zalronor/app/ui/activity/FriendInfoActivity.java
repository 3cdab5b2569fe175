package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.util.AreaLookup;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;

/**
 * A user found by number ("contact" extra): picture, name, number and its place; the button adds
 * the user as a friend (with the shown name), or saves an existing friend again.
 */
public class FriendInfoActivity extends Activity {
	Context context;
	FriendInfoHandler handler;
	CallContactInfo contact;
	boolean isAdding;
	ImageView avatarView;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_info_layout);
		context = this;
		handler = new FriendInfoHandler(this);
		contact = (CallContactInfo) getIntent().getSerializableExtra("contact");
		isAdding = ContactLookup.findContactByKey(contact.key) == null;
		avatarView = (ImageView) findViewById(R.id.friend_avatar);
		TextView name = (TextView) findViewById(R.id.friend_name);
		name.setText(contact.displayName);
		String phone = contact.phoneList.isEmpty() ? "" : contact.phoneList.get(0);
		((TextView) findViewById(R.id.friend_phone)).setText(phone);
		AreaLookup.getInstance().lookup(this, phone, 0,
				new FriendNameListener(this, (TextView) findViewById(R.id.friend_area)));
		if (contact.remark != null && contact.remark.length() > 0)
			ImageLoader.getInstance().loadImage(contact.key, contact.remark, new FriendImageListener(this));
		Button button = (Button) findViewById(R.id.modify_complete);
		button.setText(isAdding ? R.string.friend_add : R.string.friend_save);
		FriendInfoClickListener clicks = new FriendInfoClickListener(this);
		button.setOnClickListener(clicks);
		findViewById(R.id.off_dialog).setOnClickListener(clicks);
	}
}
