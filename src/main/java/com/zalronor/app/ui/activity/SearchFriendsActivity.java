package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.zalronor.app.R;

/**
 * Finds a user by mobile number; a user found opens FriendInfoActivity.
 */
public class SearchFriendsActivity extends Activity {
	SearchFriendsHandler handler;
	EditText phoneEdit;
	Dialog progressDialog;

	/** A mainland mobile number: 11 digits starting 13x, 14x, 15x, 17x or 18x. */
	static boolean isMobileNumber(String number) {
		return number.matches("1[34578]\\d{9}");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends_layout);
		handler = new SearchFriendsHandler(this);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		SearchFriendsClickListener clicks = new SearchFriendsClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(clicks);
		findViewById(R.id.ok_btn).setOnClickListener(clicks);
		findViewById(R.id.invite_friend).setOnClickListener(clicks);
	}
}
