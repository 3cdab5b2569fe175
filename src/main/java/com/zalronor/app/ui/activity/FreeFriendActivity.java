package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.call.MyLetterListView;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.ui.adapter.FriendSearchAdapter;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;

import alvoVan.max.db.AppDbHelper;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AppSyncRequest;
import alvoVan.max.request.VCardListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app friends list: read from the server page by page (or brought up to date when the
 * app holds it already), by letter, with a search box; a long press black-lists or deletes a
 * friend, the invite button searches or invites new ones. Opened with "isChat", a tap opens
 * the chat with the friend.
 */
public class FreeFriendActivity extends Activity {
	MaxApplication application;
	FreeFriendHandler handler;
	AppDbHelper friendDb;
	InputMethodManager inputManager;
	FriendSearchAdapter friendAdapter;
	FriendSearchAdapter searchAdapter;
	/** Whether search results show letter headings (they do not). */
	boolean searchHelper;
	List<CallContactInfo> pendingFriends = new ArrayList<CallContactInfo>();
	ListView friendListView;
	ListView searchListView;
	View emptyView;
	MyLetterListView letterBar;
	TextView letterHint;
	EditText searchEdit;
	Runnable hideLetterRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freefriend_layout);
		application = MaxApplication.getInstance();
		handler = new FreeFriendHandler(this);
		friendDb = new AppDbHelper(this);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		hideLetterRunnable = new FreeFriendHideHintRunnable(this, (byte) 0);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.message_friends);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FreeFriendBackClickListener(this));
		findViewById(R.id.btn_right_txt).setOnClickListener(new FreeFriendInviteClickListener(this));
		friendListView = (ListView) findViewById(R.id.friendListView);
		searchListView = (ListView) findViewById(R.id.searchListView);
		emptyView = findViewById(R.id.emptyView);
		letterBar = (MyLetterListView) findViewById(R.id.letterBar);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		letterBar.setLetterListener(new FreeFriendLetterListener(this));
		searchEdit.addTextChangedListener(new FreeFriendSearchWatcher(this));
		friendListView.setOnScrollListener(new FreeFriendScrollListener(this));
		searchListView.setOnScrollListener(new FreeFriendScrollListener(this));

		friendAdapter = new FriendSearchAdapter(this, application.contacts, true, handler, 8193, Integer.MAX_VALUE);
		friendListView.setAdapter(friendAdapter);
		FriendClickListener clicks = new FriendClickListener();
		for (ListView list : new ListView[] { friendListView, searchListView }) {
			list.setOnItemClickListener(clicks);
			list.setOnItemLongClickListener(clicks);
		}
		if (application.contacts.isEmpty()) {
			friendListView.setVisibility(View.GONE);
			letterBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			new Thread(new VCardListRequest(handler, 1)).start();
		} else {
			new Thread(new AppSyncRequest(handler, new ArrayList<CallContactInfo>(application.contacts))).start();
		}
	}

	/** Back from another screen (e.g. a friend added): the list shows the friends the app holds now. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!application.contacts.isEmpty()) {
			friendListView.setVisibility(View.VISIBLE);
			letterBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		handler.sendEmptyMessage(ContactManager.CONTACTS_LOADED);
	}

	/** Takes the hint view that shows the letter under the finger. */
	final void initLetterHint() {
		if (letterHint == null)
			letterHint = (TextView) findViewById(R.id.letterHint);
	}

	/** Drops the friend from the app's list and from the local database. */
	final void removeFriend(String account) {
		application.contacts.remove(ContactLookup.findContactByKey(account));
		friendDb.deleteFriend(account);
	}

	/** Drops the friend from the lists on screen; with no friend left, shows the empty view. */
	final void refreshAfterRemove(String account) {
		for (FriendSearchAdapter adapter : new FriendSearchAdapter[] { friendAdapter, searchAdapter }) {
			if (adapter == null)
				continue;
			for (int i = adapter.getContacts().size() - 1; i >= 0; i--)
				if (account.equals(adapter.getContacts().get(i).key))
					adapter.getContacts().remove(i);
			adapter.notifyDataSetChanged();
		}
		if (friendAdapter.getCount() == 0) {
			friendListView.setVisibility(View.GONE);
			letterBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/** A tap opens the chat when the screen was opened for one; a long press offers black list or delete. */
	private final class FriendClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CallContactInfo info = (CallContactInfo) parent.getItemAtPosition(position);
			if (getIntent().getBooleanExtra("isChat", false)) {
				Intent intent = new Intent(FreeFriendActivity.this, ChatActivity.class);
				intent.putExtra("ChatId", info.key);
				intent.putExtra("name", info.displayName);
				startActivity(intent);
			}
		}

		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			final CallContactInfo info = (CallContactInfo) parent.getItemAtPosition(position);
			new AlertDialog.Builder(FreeFriendActivity.this).setTitle(info.displayName)
					.setItems(new String[] { "添加到黑名单", "删除" }, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							handler.obtainMessage(12290, which, 0, info.key).sendToTarget();
						}
					}).show();
			return true;
		}
	}
}
