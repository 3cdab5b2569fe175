/*
 * Shows one contact with its phone numbers and its call records merged from several sources.
 * onCreate finds the contact: it uses the CONTACT extra, or looks up the normalized NUMBER extra.
 * It also registers a content observer and routes clicks to two listener objects. onResume then
 * rebuilds the screen in a fixed order: clear both containers, loadPhoneItems, loadRecords,
 * showContact. showContact must come last because it reads the phoneItems map that loadPhoneItems
 * fills, keyed 4098 plus the number's index. The static methods let the package's handler,
 * listener, observer and task classes reach the private methods. requestContactAction runs
 * AppDetailRequest on its own thread and gives it handler.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.AreaLookup;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.util.RecordTimeComparator;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.PhoneNumberNormalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import alvoVan.max.db.dao.CommonContactDao;
import alvoVan.max.db.model.Record;
import alvoVan.max.request.AppDetailRequest;
import zalronor.max.data.call.SystemCallUtil;

public class MaxContactDetail extends Activity {
    /**
     * The contact on screen. onCreate sets it, and a RESULT_OK reply to request 6 replaces it. An
     * id of -1 marks a number with no stored contact.
     */
    ContactInfo contact;
    LoadingDialog progressDialog;
    private TextView nameText;
    private TextView accountText;
    ScrollView callScroll;
    LinearLayout inviteButtonLayout;
    private LinearLayout addContactedLayout;
    private LinearLayout nameLayout;
    private LinearLayout newContactLayout;
    private LinearLayout buttonsLayout;
    LinearLayout deleteRecordLayout;
    LinearLayout recordLayout;
    LinearLayout phonesLayout;
    Button contactDetailButton;
    Button callContactButton;
    ImageView favoriteImage;
    private ImageView editImage;
    ScrollView contactInfoScroll;

    Context context;
    /**
     * Holds one PhoneItemHolder per number under key 4098 + index into contact.numbers.
     * loadPhoneItems creates and fills it, and showContact reads it.
     */
    Map phoneItems;
    /**
     * Call records for the account and for every number, sorted by RecordTimeComparator once they
     * are merged.
     */
    List records;

    boolean isFavorite;
    /**
     * True when contact.id is -1. Record rows then go into phonesLayout instead of recordLayout,
     * and each phone row takes clicks only on its call area.
     */
    boolean noContactId;

    /**
     * Picks which group of views showContact shows. It is set again from contact.id on every
     * showContact call.
     */
    private int viewMode = 36865;

    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private View.OnClickListener navClickListener = new NavClickListener(this);
    
    Handler handler = new ContactHandler(this);

    /**
     * Read in onCreate from the "address_switch" setting, with false as the default.
     */
    Boolean addressSwitch;

    private ContactObserver contactObserver;

    /**
     * Builds one contact_record_detail row per record and appends it. It never clears a container,
     * so onResume empties both before calling it.
     */
    private void loadRecords() {
        records = new ArrayList();
        if(contact.account != null)
            records = SystemCallUtil.queryRecords(contact.account);
        int size = contact.numbers.size();
        if (size > 0) {
            for (int i = 0 ; i < size ; i ++) {
                // Each number adds two sets of records: the app's records and the device's system
                // call log entries.
                records.addAll(SystemCallUtil.queryRecords((String) contact.numbers.get(i)));
                records.addAll(SystemCallUtil.querySystemRecords(this, (String) contact.numbers.get(i)));
            }
        }
        // Sorting after merging puts records from all sources in one time order, whatever their
        // source.
        Collections.sort(records, new RecordTimeComparator());
        View view;
        if (records.size() > 0) {
        	int c = records.size();
        	if(c != 0) {
	            for (int i = 0; i < c; i++) {
	                Record record = (Record) records.get(i);
	                view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.
	                        contact_record_detail, null, false);

	                TextView tv = (TextView)view.findViewById(R.id.text_callrecord_type);
	                TextView tvNumber = (TextView)view.findViewById(R.id.talk_time);

	                String adsNumber = record.getDurationText();
	                int type = record.getStatus();
	                // The stored date is parsed with the pattern yyyy-MM-dd HH:mm:ss and then
	                // reformatted for display.
	                String tvTime = SystemCallUtil.formatTime(SystemCallUtil.parseTime(record.getDate(), "yyyy-MM-dd HH:mm:ss"));
	            	// A record whose duration text is NO_ANSWER gets red duration text, whatever
	            	// its status.
	            	if(record.getDurationText().equals(SystemCallUtil.NO_ANSWER)) {
	            		tvNumber.setTextColor(0xFFFE0000);
	            	}

	                // Status 1, 2 and 3 get the incoming, outgoing and missed labels. Any other
	                // status leaves the layout's default label and value text.
	                switch (type) {
	                    case 1:
	                            setRecordLabel(R.string.incoming, adsNumber, tv, tvNumber);
	                        break;
	                    case 2:
	                            setRecordLabel(R.string.out_going, adsNumber, tv, tvNumber);
	                        break;
	                    case 3:
	                            // A missed call that has a ring time gets a text prefix before its
	                            // duration. The NO_ANSWER text is shown unchanged.
	                            if(!adsNumber.equals(SystemCallUtil.NO_ANSWER))
	                                setRecordLabel(R.string.missed, "响铃" + adsNumber, tv, tvNumber);
	                            else
	                                setRecordLabel(R.string.missed, adsNumber, tv, tvNumber);
	                        break;
	                }

	                ((TextView)view.findViewById(R.id.callrecord_time)).setText(tvTime);

	                // Without a contact id the record rows sit below the phone rows in
	                // phonesLayout.
	                if(noContactId) {
	                	phonesLayout.addView(view);
	                }
	                else {
	                	recordLayout.addView(view);
	                }
	            }
        	}
        }
    }

    /**
     * The label comes from a string resource id, while the value is set as plain text.
     */
    private static void setRecordLabel(int id, String value, TextView labelTextView, TextView valueTextView) {
        labelTextView.setText(id);
        valueTextView.setText(value);
    }

    /**
     * Static bridge that gives other classes access to the private showContact.
     */
    static void refreshContact(MaxContactDetail detail, ContactInfo contact) {
        detail.showContact(contact);
    }

    /**
     * Static bridge to the private requestContactAction.
     */
    static void startContactAction(MaxContactDetail detail, String number) {
        detail.requestContactAction(number);
    }

    // Asks the user to pick one number when several are available
    static void chooseNumber(MaxContactDetail detail, List numbers, String name) {
        // With two or more numbers, a list dialog titled with the name and count opens, and
        // NumberChoiceListener gets the pick. With exactly one number the action starts at once.
        // With none, only a message dialog appears.
        int size = numbers.size();
        if (1 < size) {
            String[] items = new String[size];
            Iterator iterator = numbers.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                // Items keep the list's iteration order, so a chosen dialog position points to the
                // same element of numbers.
                items[i] = ((String) iterator.next()).toString();
                i++;
            }
            new AlertDialog.Builder(detail.context).setIcon(android.R.drawable.btn_star)
                    .setTitle(name + "有" + size + "号码，请选择其中一个")
                    .setItems(items, new NumberChoiceListener(detail, numbers, name)).create().show();
            return;
        }
        if (1 == size) {
            detail.requestContactAction((String) numbers.get(0));
        } else {
            new MessageDialog(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    /**
     * Ignores a null contact. Otherwise it switches views by mode, loads the photo, sets the
     * favorite icon, and fills each phone row that is not yet loaded.
     */
    private void showContact(ContactInfo contact) {
        if (contact != null) {
            // An id of -1 selects mode 36867 and any other id selects 36865.
            if (contact.id == -1) {
                viewMode = 36867;
            } else if (contact.id != -1) {
                viewMode = 36865;
            } else {
                if((contact.account != null) && ! "".equals(contact.account))
                    viewMode = 36866;
            }
            switch (viewMode) {
                case 36865:
                	showViews(callContactButton, contactDetailButton, buttonsLayout, nameLayout);
                	hideViews(addContactedLayout, newContactLayout, accountText, callScroll);
                	nameText.setText(contact.name);
                    break;
                case 36866:
                	showViews(callContactButton, contactDetailButton, nameLayout, callScroll);
                	hideViews(addContactedLayout, newContactLayout, accountText, buttonsLayout);
                    nameText.setText(contact.name);
                    break;
                case 36867:
                	// In mode 36867 the add-contact and new-contact actions and accountText are
                	// shown. The name, call buttons, delete and invite views are hidden.
                	showViews(addContactedLayout, newContactLayout, accountText, callScroll, contactInfoScroll);
                	hideViews(callContactButton, contactDetailButton, buttonsLayout, nameLayout, deleteRecordLayout, inviteButtonLayout);
                	// If the first number is blank after trimming, accountText keeps its earlier
                	// text.
                	if(contact.numbers.size() > 0 && !"".equals(((String) contact.numbers.get(0)).trim())) {
                    	accountText.setText(((String) contact.numbers.get(0)).toString());
                	}
                    break;
                default:
                	break;
            }
            ImageView localIconImg = (ImageView)findViewById(R.id.portrait);
            ImageView border = (ImageView)findViewById(R.id.conner);
            // The default border is set and the photo hidden before the lookup, so a contact
            // without a photo keeps the plain look.
            localIconImg.setVisibility(View.GONE);
            border.setBackgroundResource(R.drawable.bg_default_use_middle);
            if (contact.id != -1) {
                Drawable drawable = ContactManager.loadPhoto(context.getContentResolver(), contact.id);
                if (drawable != null) {
                    border.setBackgroundResource(R.drawable.bg_head_conner_img_middle);
                    localIconImg.setBackgroundDrawable(drawable);
                    localIconImg.setVisibility(View.VISIBLE);
                }
            }
            if (isFavorite) {
                favoriteImage.setImageResource(R.drawable.favotites_yes);
            }else {
                favoriteImage.setImageResource(R.drawable.favotites_no);
            }
            // A registered account hides the invite button and fills one fewer row. For example, 3
            // rows fill only keys 4098 and 4099.
            int count = phoneItems.size();
            if((contact.account != null) && ! "".equals(contact.account) && contact.registered) {
            	inviteButtonLayout.setVisibility(View.GONE);
            	count--;
            }
            // This uses the same key scheme as loadPhoneItems, so key - 4098 is the number's index
            // in contact.numbers.
            for (int i = 0; i < count; i++) {
                int key = 4098 + i;
                PhoneItemHolder holder = (PhoneItemHolder) phoneItems.get(key);
                if ((holder != null) && (!holder.loaded)) {
                    holder.phoneText.setText((CharSequence) contact.numbers.get(key - 4098));
                    // AreaLookup receives the row's key together with a PortraitLoadCallback built
                    // on this activity.
                    AreaLookup.getInstance().lookup(context, (String) contact.numbers.get(key - 4098), key, new PortraitLoadCallback(this));
                }
            }
        }
    }

    /**
     * The progress dialog is kept in progressDialog. AppDetailRequest gets handler, type "5" and
     * the given value, and runs on a new thread.
     */
    private void requestContactAction(String id) {
        progressDialog = DialogUtil.showProgress(context, "正在处理,请稍候...");
        new Thread(new AppDetailRequest(handler, "5", id)).start();
    }

    /**
     * Makes each given view VISIBLE. With no arguments nothing changes.
     */
    private static void showViews(View... views) {
        if (views.length > 0) {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one contact_detail_item_layout row per number and appends it to phonesLayout. The
     * row's holder is stored under key 4098 + index, so a later call overwrites entries with the
     * same keys.
     */
    private void loadPhoneItems() {
        int size = contact.numbers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // phone item keys start at 4098
                int key = i + 4098;
                phonesLayout.getChildCount();
                View view = LayoutInflater.from(MaxContactDetail.this).inflate(R.layout.contact_detail_item_layout, null);
                PhoneItemHolder phoneItemHolder = new PhoneItemHolder(this);
                phoneItemHolder.key = key;
                phoneItemHolder.line = view.findViewById(R.id.contact_item_line);
                phoneItemHolder.tipsText = (TextView) view.findViewById(R.id.tips_tv);
                phoneItemHolder.phoneText = (TextView) view.findViewById(R.id.phone_tv);
                phoneItemHolder.addressText = (TextView) view.findViewById(R.id.phone_address_tv);
                phoneItemHolder.callLayout = view.findViewById(R.id.call_layout);
                // The map is created on first use and kept after that.
                if (phoneItems == null) {
                    phoneItems = new HashMap();
                }
                phoneItems.put(key, phoneItemHolder);
                view.setTag(phoneItemHolder);
                // Without a contact id the divider is hidden and only the call area takes clicks,
                // carrying the holder as its tag. Otherwise the whole row is clickable and carries
                // the tag itself.
                if (noContactId) {
                	hideViews(phoneItemHolder.line);
                	phoneItemHolder.callLayout.setClickable(true);
                	view.setClickable(false);
                	phoneItemHolder.callLayout.setBackgroundResource(R.xml.single_list_selector);
                	phoneItemHolder.callLayout.setOnClickListener(itemClickListener);
                	phoneItemHolder.callLayout.setTag(phoneItemHolder);
                } else {
                	showViews(phoneItemHolder.line);
                	phoneItemHolder.callLayout.setClickable(false);
                    view.setClickable(true);
                    view.setBackgroundResource(R.xml.record_call_selector);
                    view.setOnClickListener(itemClickListener);
                    
                }
                // Reads back the holder just stored under this key. Every row gets the same tip
                // text and has tipsShown set to true.
                PhoneItemHolder phoneHolder = (PhoneItemHolder) phoneItems.get(i + 4098);
                phoneHolder.tipsText.setText("电话");
                phoneHolder.tipsShown = true;
                phonesLayout.addView(view);
            }
        }
    }

    /**
     * Makes each given view GONE, so the hidden views take up no layout space.
     */
    private static void hideViews(View... views) {
        if (views.length > 0) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when CommonContactDao (the favourites) reports an index of zero or more, and saves that index in
     * contact.favoriteIndex. Any exception is logged and counts as not favorite.
     */
    private boolean isInLocalBook(ContactInfo contact) {
        boolean flag = false;
        try {
            ContactManager.getInstance(context);
            int spotId = CommonContactDao.findId(contact.account, String.valueOf(contact.id));
            if(spotId >= 0) {
            	flag = true;
            	contact.favoriteIndex = spotId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    static void refreshPhoneItems(MaxContactDetail detail) {
        detail.loadPhoneItems();
    }

    static void refreshRecords(MaxContactDetail detail) {
        detail.loadRecords();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle  = null;
        if(resultCode != RESULT_OK)
            return;
        switch(requestCode) {
            case 6:
                if (data != null) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        contact = (ContactInfo)bundle.get("CONTACT");
                    }
                }
                break;
            case 49:
                new Thread(new ContactRefreshTask(this)).start();
                break;
            case 51:
            case 50:
                new Thread(new RecordRefreshTask(this)).start();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // The window format and the no-title feature must be requested before setContentView, or
       // Android rejects the feature request.
       this.getWindow().setFormat(PixelFormat.RGBA_8888);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_layout);

        context = this;

        // A CONTACT extra wins. Otherwise the NUMBER extra is normalized and looked up, and an
        // unknown number becomes a new ContactInfo holding only that number.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String account = bundle.getString("NUMBER");
            ContactInfo contactInfo = (ContactInfo)bundle.getSerializable("CONTACT");
            if (contactInfo != null) {
                contact = (ContactInfo) bundle.getSerializable("CONTACT");
            }else if (account != null) {
                account = PhoneNumberNormalizer.normalizePhone(account);
                contact = ContactManager.findByNumber(account);
                if (contact == null) {
                    contact = new ContactInfo();
                    contact.numbers.add(account);
                }
            }
        }
        if(contact.id == -1) {
        	noContactId = true;
        }
        addressSwitch = (Boolean)HBSettingsApp.loadSetting(context, "address_switch", false);

        contactObserver = new ContactObserver(this);
        // Watches the raw contact with this id but not its descendants. onDestroy unregisters the
        // observer.
        Uri uri = Uri.withAppendedPath(RawContacts.CONTENT_URI, String.valueOf(contact.id));
        getContentResolver().registerContentObserver(uri, false, contactObserver);

        findViewById(R.id.title_bar_left_layout).setClickable(true);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(navClickListener);

        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("联系人");

        editImage = (ImageView)findViewById(R.id.edit_contact_img);
        
        findViewById(R.id.btn_left).setOnClickListener(navClickListener);
        // The favorite lookup and the edit action apply only to contacts with an id of zero or
        // more. Other contacts keep isFavorite false.
        if (contact != null && contact.id >=0){
            isFavorite = isInLocalBook(contact);
            editImage.setOnClickListener(navClickListener);
        }
        nameText = (TextView)findViewById(R.id.name_tv);
        accountText = (TextView)findViewById(R.id.account_tv);

        inviteButtonLayout = (LinearLayout)findViewById(R.id.inviteBtn);

        phonesLayout = (LinearLayout)findViewById(R.id.phonesLayout);
        recordLayout = (LinearLayout)findViewById(R.id.RecordLayout);
        favoriteImage = (ImageView)findViewById(R.id.favotites_img);
        contactDetailButton = (Button)findViewById(R.id.contact_detail_btn);
        callContactButton = (Button)findViewById(R.id.call_contact_btn);
        deleteRecordLayout = (LinearLayout)findViewById(R.id.del_record);

        contactInfoScroll = (ScrollView)findViewById(R.id.conntect_detail_info);
        callScroll = (ScrollView)findViewById(R.id.conntect_call);

        favoriteImage.setOnClickListener(navClickListener);
        inviteButtonLayout.setOnClickListener(navClickListener);
        deleteRecordLayout.setOnClickListener(navClickListener);

        newContactLayout = (LinearLayout)findViewById(R.id.btn_new_contact_LL);
        newContactLayout.setOnClickListener(navClickListener);
        addContactedLayout = (LinearLayout)findViewById(R.id.btn_add_contacted_LL);
        addContactedLayout.setOnClickListener(navClickListener);
        buttonsLayout = (LinearLayout)findViewById(R.id.btns_LL);
        nameLayout = (LinearLayout)findViewById(R.id.name_LL);
        contactDetailButton.setOnClickListener(navClickListener);
        callContactButton.setOnClickListener(navClickListener);
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contactObserver);
    }

    @Override
    protected void onResume() {
    	// Both containers are emptied first because the loaders only append. Phone items are
    	// loaded before showContact because it reads phoneItems.
    	recordLayout.removeAllViews();
    	phonesLayout.removeAllViewsInLayout();
        loadPhoneItems();
        loadRecords();
        showContact(contact);
        super.onResume();
    }
}
