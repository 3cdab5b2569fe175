package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.call.MyLetterListView;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact picker. "ISMULT" true: several contacts are ticked (at most 3, one number each) and the
 * confirm button starts a call with them; false: a tap opens a chat with the contact ("ChatId"
 * passed on). "DATA" is the contact list to pick from, else the phone's contacts; "TITLE" the title.
 */
public class AddressBookApp extends Activity {

	ContactAdapter adapter;
	/** The picked contacts by contact id, each with the one number chosen. */
	Map<Integer, CallContactInfo> selectedContacts = new HashMap<Integer, CallContactInfo>();
	List<CallContactInfo> contacts;
	boolean selectMode;
	String searchKeyword;
	/** Contact photos are loaded (ContactImageLoader), not only the default picture shown. */
	boolean avatarOptions = true;
	EditText searchInput;
	TextView letterOverlay;
	Handler handler = new ContactHandler(this);
	Runnable hideOverlayTask = new HideOverlayTask(this, (byte) 0);
	ListView contactListView;
	private Button confirmButton;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addressbook_main);
		selectMode = getIntent().getBooleanExtra("ISMULT", false);
		String title = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : "选择联系人");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new AddressBookClickListener(this));

		contacts = (List<CallContactInfo>) getIntent().getSerializableExtra("DATA");
		if (contacts == null)
			contacts = ContactManager.getInstance(this).getContactList();
		for (CallContactInfo contact : contacts)
			contact.nickname = letterOf(contact.displayName);

		adapter = new ContactAdapter(this);
		contactListView = (ListView) findViewById(R.id.contactListView);
		contactListView.setAdapter(adapter);
		contactListView.setOnScrollListener(new ListScrollListener(this));
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(new ContactFilterWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		letterOverlay = (TextView) findViewById(R.id.letterOverlay);
		((MyLetterListView) findViewById(R.id.letter_view)).setLetterListener(new LetterSidebarListener(this));
		confirmButton = (Button) findViewById(R.id.addressbook_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		confirmButton.setVisibility(selectMode ? 0 : 8);
		refreshSelection();
	}

	/** The first letter of the name's pinyin, upper case, or "#"; the side bar's letters. */
	private static String letterOf(String name) {
		String pinyin = PinyinUtil.concat(PinyinUtil.toPinyin(name == null ? "" : name))[0];
		char first = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}

	/** Shows on the confirm button how many contacts are picked. */
	void refreshSelection() {
		confirmButton.setText("确定(" + selectedContacts.size() + ")");
	}

	/** Picks the contact: its number, or with several numbers the one chosen in a list (ContactHandler). */
	void addCallContact(CallContactInfo contact) {
		if (contact.phoneList.size() > 1) {
			final CallContactInfo picked = contact;
			new AlertDialog.Builder(this).setTitle(contact.displayName).setItems(
					contact.phoneList.toArray(new String[contact.phoneList.size()]),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							handler.obtainMessage(100, which, 0, picked).sendToTarget();
						}
					}).show();
		} else {
			handler.obtainMessage(100, 0, 0, contact).sendToTarget();
		}
	}

	static ArrayList<CallContactInfo> buildSelectedList(Map<Integer, CallContactInfo> selected) {
		return new ArrayList<CallContactInfo>(selected.values());
	}
}
