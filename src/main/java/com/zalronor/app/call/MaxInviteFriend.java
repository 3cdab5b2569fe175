/*
 * Lets the user tick contacts from ContactManager in a list backed by InviteFriendAdapter.
 * selectContact records each pick twice: by phone number in selectedItems and by contact id in
 * checkedContacts. When a contact has several distinct numbers it asks for one first.
 * collectNumbers turns the picks into separator-joined number strings. The invite text comes from
 * the sendText extra, or otherwise from an InviteTextRequest that reports to InviteHandler. Button
 * clicks go to small listener classes that receive this activity.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.InviteFriendAdapter;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.net.InviteTextRequest;

public class MaxInviteFriend extends Activity {
    private Button okButton;
    private Button cancelButton;
    private Button selectAllButton;

    Handler handler;

    /**
     * Holds one CallContactInfo per chosen phone number. Choosing the same number again replaces
     * its entry.
     */
    public HashMap selectedItems = new HashMap();

    public InviteFriendAdapter friendAdapter;
    private List contacts;
    /** The screen, for the adapter's rows; contact photos are shown. */
    public Context context = this;
    public boolean showContactPhotos = true;
    /** Whether each contact (by contact id) is ticked. */
    public HashMap<Integer, Boolean> checkedContacts = new HashMap<Integer, Boolean>();
    public View hintView;

    private View.OnClickListener okClickListener = new InviteOkClickListener(this);
    private View.OnClickListener selectAllClickListener = new SelectAllClickListener(this);
    String sendText;
    private ListView inviteListView;
    /**
     * collectNumbers sets this to the selected numbers joined by commas.
     */
    String selectedNumbers = new String();


    public MaxInviteFriend() {
        // The handler is built in the constructor, so it exists before onCreate can start the
        // invite-text request.
        handler = new InviteHandler(this);
    }

    // Marks the contact at the position as selected, asking for a number when it has several
    public static void selectContact(MaxInviteFriend friend, int position) {
        ArrayList list = new ArrayList();
        ContactInfo contact = (ContactInfo) ContactManager.getInstance(friend).getContacts().get(position);
        int size = contact.numbers.size();
        // Duplicate numbers are dropped first. A contact whose several numbers are all the same
        // number is then selected directly, with no dialog.
        if (size > 1) {
            for (String number : (List<String>) contact.numbers) {
                if (!list.contains(number)) {
                    list.add(number);
                }
            }
            if (list.size() > 1) {
                String[] items = (String[]) list.toArray(new String[list.size()]);
                new AlertDialog.Builder(friend).setIcon(android.R.drawable.btn_star)
                        .setTitle(contact.name + "有" + list.size() + "号码，请选择其中一个")
                        .setItems(items, new InviteNumberChoiceListener(friend, contact, list)).create().show();
                return;
            }
            CallContactInfo invite = new CallContactInfo();
            invite.displayName = contact.name;
            invite.phone = (String) list.get(0);
            // The position must stay aligned with ContactManager's contact list; the selection is
            // keyed by number and the tick by contact id.
            friend.selectedItems.put(invite.phone, invite);
            friend.checkedContacts.put(contact.id, true);
            friend.friendAdapter.notifyDataSetChanged();
            return;
        }
        if (size == 1) {
            CallContactInfo invite = new CallContactInfo();
            // Reads the contact by the same position from ContactManager, which returns the same
            // element as contact.
            invite.displayName = ((ContactInfo) ContactManager.getInstance(friend).getContacts().get(position)).name;
            invite.phone = ((String) ((ContactInfo) ContactManager.getInstance(friend).getContacts().get(position)).numbers.get(0))
                    .toString();
            friend.selectedItems.put(invite.phone, invite);
            friend.checkedContacts.put(contact.id, true);
            friend.friendAdapter.notifyDataSetChanged();
        } else if (size == 0) {
            // With no numbers only a message dialog is shown, and nothing is selected or ticked.
            new MessageDialog(MaxApplication.getInstance(), "抱歉,当前用户号码为空!");
        }
    }

    /**
     * Walks selectedItems in HashMap order, not in selection order, and keeps each phone once. It
     * returns the numbers joined by semicolons and stores the comma-joined form in
     * selectedNumbers, with the last separator cut off. For example, numbers A and B give "A;B"
     * and "A,B".
     */
    public final String collectNumbers() {
        Iterator iterator = selectedItems.entrySet().iterator();
        StringBuffer desBuffer = new StringBuffer();
        StringBuffer phoneBuffer = new StringBuffer();
        List list = new ArrayList();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            CallContactInfo contact = (CallContactInfo)entry.getValue();
            if (!list.contains(contact.phone)) {
                list.add(contact.phone);
                desBuffer.append(new StringBuilder().append(contact.phone).append(";").toString());
                phoneBuffer.append(contact.phone + ",");
            }
        }
        selectedNumbers = phoneBuffer.substring(0, phoneBuffer.length() - 1);
        return desBuffer.toString().substring(0, desBuffer.length() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A value of 1 requests portrait orientation.
        setRequestedOrientation(1);
        setContentView(R.layout.invite_friend_layout);

        selectAllButton = (Button)findViewById(R.id.SelectAllCheckBox);
        selectAllButton.setOnClickListener(selectAllClickListener);

        sendText = getIntent().getStringExtra("sendText");
        if (sendText == null) // opened from elsewhere than the invite screen: the server's text
            new Thread(new InviteTextRequest(handler, "5", InviteHandler.INVITE_TEXT)).start();
        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("好友邀请");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));

        inviteListView = (ListView)findViewById(R.id.InviteFriendListView);
        // If the cached contact list is empty, contacts are loaded once more. If it is still
        // empty, the screen sets result code 1 and finishes.
        contacts = ContactManager.getInstance(this).getContactList();
        hintView = findViewById(R.id.invite_hint);
        if(contacts == null || contacts.size() == 0) {
            ContactManager.getInstance(this).loadContacts();
            contacts = ContactManager.getInstance(this).getContactList();
        }
        if(contacts == null || contacts.size() == 0) {
            setResult(1);
            finish();
        }
        friendAdapter = new InviteFriendAdapter(this, contacts);
        inviteListView.setAdapter(friendAdapter);

        okButton = (Button)findViewById(R.id.InviteFriendOk);
        okButton.setOnClickListener(okClickListener);

        cancelButton = (Button)findViewById(R.id.InviteFriendNo);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /** The filter's result becomes the list the screen shows. */
    public static void setContacts(MaxInviteFriend friend, List<CallContactInfo> list) {
        friend.contacts = list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press clears the selection and closes the screen. Repeated back events
        // and any other key return false.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            selectedItems.clear();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // The list is redrawn each time the screen comes back to the front.
        friendAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
