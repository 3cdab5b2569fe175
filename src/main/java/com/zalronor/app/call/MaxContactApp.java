/*
 * Lists contacts from the ContactManager singleton. onCreate registers contactsHandler with the
 * manager, copies its current contacts into a local list, and asks it to load when that list is
 * empty. One ContactAdapter2 feeds both the ListView and the search box, with a letter index and a
 * scroll listener alongside. onResume retries the load while the list is still empty, refreshes
 * the adapter and, while the list is visible, shows the manager's matched contacts. onDestroy
 * detaches the handler.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.adapter.ContactAdapter2;
import com.zalronor.app.contacts.ContactManager;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

public class MaxContactApp extends Activity {
	Context context;
	TextView matchedWordText;
	LinearLayout matchedWordList;
	ContactSearchTask matchedWordAdapter;
	Handler updateHandler;
	private MyLetterListView letterView;
	private MaxApplication app;
	List contacts;
	ArrayList matchedContacts;
	ContactAdapter2 adapter;
	AutoCompleteTextView searchEdit;
	ListView contactsListView;
	private LinearLayout addContactLayout;
	private String searchHint = "请输入号码或拼音搜索";

	/**
	 * Load results come back through contactsHandler, which is registered again here.
	 */
	private void loadContacts() {
		ContactManager.getInstance(context).addHandler(contactsHandler);
		ContactManager.getInstance(context).loadContacts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.max_contacts_layout);
		context = this;
		app = (MaxApplication) getApplication();
		ContactManager.getInstance(context).addHandler(contactsHandler);

		letterView = (MyLetterListView) findViewById(R.id.letter_view);
		letterView.setLetterListener(new LetterSelectListener(this));
		updateHandler = new Handler();
		matchedWordAdapter = new ContactSearchTask(this);
		matchedWordList = (LinearLayout) findViewById(R.id.matched_word_list);
		matchedWordText = (TextView) findViewById(R.id.matched_word_charater);

		contactsListView = (ListView) findViewById(R.id.contactsListView);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.edit_Search);
		addContactLayout = (LinearLayout) findViewById(R.id.addContactBtn);
		addContactLayout.setOnClickListener(new AddContactListener(this));

		// A new list holding the manager's current contacts, so later changes to the manager's own
		// list do not appear in it by themselves.
		contacts = new ArrayList();
		contacts.addAll(ContactManager.getInstance(context).getContacts());
		if (contacts == null || contacts.size() == 0) {
			loadContacts();
		}
		adapter = new ContactAdapter2(this, contacts, contactsHandler);
		// A 1 dp divider header: density 2.0 gives (int)(2.0 + 0.5) = 2 px, and density 1.5 gives
		// (int)(1.5 + 0.5) = 2 px. The header takes position 0, so row positions in list callbacks
		// are shifted by one. It is added before setAdapter, as older Android versions require.
		View v = new View(this);
		int lineWidth = 1;
		float densityDpi = getResources().getDisplayMetrics().density;
		int viewLineWidth = (int) (lineWidth * densityDpi + 0.5f);
		v.setBackgroundColor(0x121212);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				viewLineWidth);
		v.setLayoutParams(layoutParams);
		contactsListView.addHeaderView(v);
		contactsListView.setAdapter(adapter);
		searchEdit.setHint(searchHint);
		// AutoCompleteTextView needs a Filterable adapter, and sharing this one means the search
		// box's filtering runs on the same adapter the ListView shows. A drop-down height of 0
		// keeps the suggestion popup from taking any space.
		searchEdit.setAdapter(adapter);
		searchEdit.setDropDownHeight(0);
		contactsListView.setOnScrollListener(scrollListener);

	}

	private AbsListView.OnScrollListener scrollListener = new ContactsScrollListener(this);

	private Handler contactsHandler = new ContactsHandler(this);

	@Override
	protected void onDestroy() {
		DebugLog.info("***MaxContactApp.onDestroy***");
		if (ContactManager.getInstance(context) != null) {
			// removeHandler pairs with the addHandler calls made in onCreate and loadContacts.
			ContactManager.getInstance(context).removeHandler(contactsHandler);
		}
		app.setLoginRequest(null);
		super.onDestroy();
	}

	/**
	 * Returns false for every key without calling super.onKeyDown; the back-key branch is empty.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.debug("**********MaxContactApp--onResume**********");
		if (contacts == null || contacts.size() == 0) {
			loadContacts();
		}
		searchEdit.setHint(searchHint);
		adapter.refresh();
		if (ContactManager.getInstance(context).getMatchedContacts() != null) {
			// Matched contacts replace the adapter data only while the list is visible, and
			// notifyDataSetChanged redraws it.
			if (contactsListView.getVisibility() == View.VISIBLE) {
				matchedContacts = ContactManager.getInstance(context).getMatchedContacts();
				adapter.setData(matchedContacts);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
