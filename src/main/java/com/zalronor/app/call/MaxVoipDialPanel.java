/*
 * Runs the dial tab: a twelve-key pad types a number into phoneText, every change re-runs the
 * contact search and refills the suggestion list, and the call key checks login and the number
 * before handing it to CallDispatcher. Below the pad it lists recent call records from
 * CallRecordCache, with a delete-selection mode that hides the main screen's bottom bar; the
 * contacts tab swaps in a contacts list with a letter bar. onCreate must run before any other
 * method, because it binds the views, the search helper and the record cache. Listeners and
 * handlers made in the constructor hold the panel and call back into its public fields and static
 * helpers. Updates arrive through the handler, a call-log observer and local and system
 * broadcasts, all registered in onCreate and removed in onDestroy.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import alvoVan.max.db.dao.AppConfig;
import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.SecondGameActivity;
import com.zalronor.app.StartupHelper;
import com.zalronor.app.ui.adapter.ContactAdapter;
import com.zalronor.app.contacts.CallRecordCache;
import com.zalronor.app.main.ExceptionActivity;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.sys.HBSaveMoneyActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.model.ContactItem;
import com.zalronor.app.adapter.ContactAdapter2;
import com.zalronor.app.ui.AddressBookClickListener;
import com.zalronor.app.ui.CallModeClickListener;
import com.zalronor.app.ui.CallModeConfirmListener;
import com.zalronor.app.ui.ChatClickListener;
import com.zalronor.app.ui.ClearTextLongClickListener;
import com.zalronor.app.ui.ContactsBackUpClickListener;
import com.zalronor.app.ui.DataChangeObserver;
import com.zalronor.app.ui.DialListScrollListener;
import com.zalronor.app.ui.DialNumberWatcher;
import com.zalronor.app.ui.DialPadClickListener;
import com.zalronor.app.ui.DialPanelHandler;
import com.zalronor.app.ui.DialPanelToggleListener;
import com.zalronor.app.ui.FreeFriendClickListener;
import com.zalronor.app.ui.HideLetterRunnable;
import com.zalronor.app.ui.LetterSelectListener;
import com.zalronor.app.ui.ListScrollListener;
import com.zalronor.app.ui.SearchTextWatcher;
import com.zalronor.app.ui.SpringTransportClickListener;
import com.zalronor.app.ui.adapter.FriendSearchAdapter;
import com.zalronor.app.ui.PanelTouchListener;
import com.zalronor.app.ui.SaveMoneyClickListener;
import com.zalronor.app.ui.VoipDialPanelHandler;
import com.zalronor.app.ui.VoipDialReceiver;
import com.zalronor.app.util.CallDispatcher;
import com.zalronor.app.util.CountdownHolder;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.PhoneNumberValidator;
import com.zalronor.app.util.SearchHelper;
import com.zalronor.app.util.SearchResult;
import com.zalronor.app.util.SuggestAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.project.im.MaxApplication;
import zalronor.max.PushService;
import zalronor.max.data.call.SystemCallUtil;
import zalronor.max.task.LoginTask;
import alvoVan.max.voip.VoipProxy;
import zalronor.max.voip.VoipService;

/**
 * Much state is public or static so the listeners and handlers in com.zalronor.app.ui can read and
 * change it; tableLayout, deleteLayout and popupMenuLayout are static, so they point at the views
 * of the panel created last.
 */
public class MaxVoipDialPanel extends Activity {

    //对象相关开始\
    public Context context;
    /**
     * The two rows shown when nothing matches the typed digits; their clicks reach onOtherClick
     * through DialPadClickListener.
     */
    private LinearLayout newPeopleLayout;
    private LinearLayout addToExitLayout;
    /**
     * Kept so that onDestroy unregisters the receiver from the same application-wide manager it
     * was registered with.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Given to the record cache, ContactManager, LoginTask and the adapters, and sent message 39
     * after every search.
     */
    public Handler handler;
    public SearchHelper searchHelper;
    public CallRecordCache contactLoader;

    /**
     * recordListView lists the recent call records; contactListView lists the search suggestions
     * for the typed digits.
     */
    public ListView recordListView;
    public ListView contactListView;

    private DataChangeObserver contentObserver;
    /**
     * One receiver serves both the local and the system broadcasts, so onDestroy unregisters it
     * from each.
     */
    private BroadcastReceiver receiver;
    //对象相关结束

    //UI相关开始
    private LinearLayout[] digitLayouts;
    private ImageButton callButton;
    private ImageButton switchButton;
    private ImageButton deleteButton;
    /**
     * The pad itself; enterDeleteMode and onResume decide from its visibility whether to toggle
     * the call panel.
     */
    public static View tableLayout;
    RelativeLayout titleLayout;
    RelativeLayout delRecordTitleLayout;
    public LinearLayout noDataLayout;
    public TextView phoneText;
    private Button leftButton;
    private Button rightButton;
    public static LinearLayout deleteLayout;
    View assistGuideBg;
    ImageView assistGuide;
    //UI相关结束

    //状态相关开始
    String phoneNumber;
    public int digitCount;
    public boolean pendingFlag;
    AbsListView.OnScrollListener scrollListener;
    //状态相关结束
    public ContactAdapter recordAdapter;
    /**
     * Null until the first non-null search result; onCreate still sets this null value on
     * contactListView, which lets updateSuggestions attach the adapter it builds later.
     */
    public SuggestAdapter suggestAdapter;
    private TextWatcher textWatcher;
    private View.OnClickListener clickListener;

    /**
     * Listeners and the handler are built here, before onCreate runs, because onCreate hands them
     * to views and to the contact loader and expects them to be non-null.
     */
    //拨号面板 ui 助手所用的成员开始
    /** The main screen hosting this tab; its bottom bar shows and hides the dial pad. */
    public HBMainScreen homeScreen;
    public static LinearLayout popupMenuLayout;
    public View tabLayout;
    public TextView dialTab;
    public TextView contactTab;
    /** R.id.tab_call (the records) or R.id.tab_contact (the contacts) */
    public int selectedTab = R.id.tab_call;
    public View dialHintLayout;
    public boolean hintHidden;
    public View freeCallLayout;
    /** The time left of the free-call countdown, in the free-call bar; timerPaused once it ran out. */
    public TextView timerView;
    public boolean timerPaused;
    private DialPanelHandler timerHandler;
    public FrameLayout contactsLayout;
    public ListView contactsListView;
    public View contactsListLayout;
    public ListView searchList;
    public FriendSearchAdapter searchAdapter;
    public ContactAdapter2 contactsAdapter;
    /**
     * The same list object is handed to contactsAdapter, so changes to it show up on that
     * adapter's next refresh.
     */
    public List contactList = new ArrayList();
    /**
     * One lowercased letter per contacts row, at the row's position.
     */
    public ArrayList<String> letterIndex = new ArrayList<String>();
    public TextView letterHint;
    /**
     * Cancelled by cancelHideLetter through handler.removeCallbacks, so it has to be posted on
     * that same handler to be cancellable.
     */
    public Runnable hideLetterTask;
    public EditText searchEdit;
    public InputMethodManager inputMethodManager;
    public Dialog callModeDialog;
    public View callModeView;
    /** 273 call-back, 274 SIP call on Wi-Fi, 275 SIP call on Wi-Fi and mobile networks (MaxApplication.callMode) */
    public int callMode;
    /**
     * The "callMethod" preferences file; its "call_mode" key, default 273, drives the title text.
     */
    public SharedPreferences prefs;
    private TextView callModeText;
    //拨号面板 ui 助手所用的成员结束

    public MaxVoipDialPanel() {
        // One slot per pad key; onCreate fills all twelve and then sets a listener on each, so
        // every id has to exist in the layout.
        digitLayouts = new LinearLayout[12];
        receiver = new VoipDialReceiver(this);
        handler = new VoipDialPanelHandler(this);
        scrollListener = new ListScrollListener(this);
        textWatcher = new DialNumberWatcher(this);
        clickListener = new DialPadClickListener(this);
    }

    /**
     * Appends to the shown text, then searches again on the whole number.
     */
    static void appendNumber(MaxVoipDialPanel panel, String text) {
        panel.phoneText.append(text);
        panel.updateSuggestions();
    }

    /**
     * Replaces the shown text and searches again; with "" it clears the number and searches on the
     * empty string.
     */
    public final void showNumber(String number) {
        phoneText.setText(number);
        updateSuggestions();
    }

    /**
     * The first call builds the adapter from the recent records, the same records grouped by
     * number, and the handler; later calls swap both lists into the same adapter. The adapter is
     * set on the list every time, then visibility is recomputed.
     */
    public final void refreshRecords() {
        if (recordAdapter == null) {
            recordAdapter = new ContactAdapter(context, contactLoader.getRecentRecords(), recordListView,
                    contactLoader.getRecentByNumber(), handler);
        } else {
            recordAdapter.setContacts(contactLoader.getRecentRecords());
            recordAdapter.setContactGroups(contactLoader.getRecentByNumber());
        }
        recordListView.setAdapter(recordAdapter);
        updateVisibility();
    }

    /**
     * Acts only when there is no adapter yet, or the adapter is not selecting and nothing is
     * typed; in every other case the views stay as they are. With no records the list is hidden
     * and the title bar is left untouched.
     */
    public final void updateVisibility() {
        if (recordAdapter == null
                || (recordAdapter != null && !recordAdapter.selectionMode && phoneText
                .length() == 0)) {
            phoneText.setVisibility(View.GONE);
            if (contactLoader.getRecentRecords().size() == 0) {
                recordListView.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Opens the system insert screen with the number in the "phone" extra; it is started without a
     * request code, so no reload follows, unlike add_to_exit_people.
     */
    static void addToContacts(MaxVoipDialPanel panel, String number) {
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setType("vnd.android.cursor.dir/person");
        intent.putExtra("phone", number);
        panel.startActivity(intent);
    }

    /**
     * Before onCreate, searchHelper is null and the method returns without sending anything. A
     * null result keeps the old suggestions; the first result builds the adapter, and later ones
     * clear it and add each item, and because notifyOnChange is on, each add refreshes the list.
     */
    public final void updateSuggestions() {
        if (searchHelper == null)
            return;
        SearchResult searchResult = searchHelper.search(phoneText.getText().toString());

        if (searchResult != null) {
            if (suggestAdapter == null) {
                suggestAdapter = new SuggestAdapter(Objects.requireNonNull(searchHelper), this,
                        searchResult.getItems(), contactListView);
                suggestAdapter.setNotifyOnChange(true);
            } else {
                suggestAdapter.clear();
                for (ContactItem item : (ArrayList<ContactItem>) searchResult.getItems()) {
                    suggestAdapter.add(item);
                }
            }
            // Only a list that has no adapter yet gets one, so the adapter built on the first
            // result is attached once and kept.
            if (contactListView.getAdapter() == null) {
                contactListView.setAdapter(suggestAdapter);
            }
        }
        // Sent after every search, including one whose result was null.
        handler.sendEmptyMessage(39);
    }

    /**
     * Undoes enterDeleteMode and more: restores the title bar, brings back the bottom bar, resets
     * the selection-count title to its zero text, and leaves selection mode with the selection
     * emptied and the list redrawn.
     */
    public static void exitDeleteMode(MaxVoipDialPanel panel) {
        panel.titleLayout.setVisibility(View.VISIBLE);
        panel.findViewById(R.id.left_text_title).setVisibility(View.VISIBLE);
        panel.delRecordTitleLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        MaxApplication.getInstance().getMainScreen().bottomBar.setVisibility(View.VISIBLE);
        ((TextView) panel.findViewById(R.id.tv_del_title)).setText("\u5df2\u9009\u4e2d 0 \u9879");
        panel.recordAdapter.exitSelectionMode();
        panel.recordAdapter.getSelectedContacts().clear();
        panel.recordAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the delete bar and title; this method does not switch the adapter into selection mode.
     */
    public static void enterDeleteMode(MaxVoipDialPanel panel) {
        deleteLayout.setVisibility(View.VISIBLE);
        panel.findViewById(R.id.left_text_title).setVisibility(View.GONE);
        panel.delRecordTitleLayout.setVisibility(View.VISIBLE);
        // When the pad is on screen, the bottom bar's toggleCallPanel is called before the bar
        // itself is hidden.
        if (tableLayout.getVisibility() == View.VISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        }
        MaxApplication.getInstance().getMainScreen().bottomBar.setVisibility(View.GONE);
    }

    /**
     * Steps in order: a missing or empty account opens HBSaveMoneyActivity; empty text shows a
     * prompt dialog; a listed service code runs its action; a number that fails the check after
     * normalizing shows an error dialog; anything else is dialled.
     */
    static void dial(MaxVoipDialPanel panel) {
        if (UserDataStore.UserSession.getAccount() != null && UserDataStore.UserSession.getAccount().length() != 0) {
            String number = panel.phoneText.getText().toString();
            if (number != null && !"".equals(number)) {
                // hidden service codes typed on the dial pad
                if (number.equals("*1001#")
                        || number.equals("*1002#")
                        || number.equals("*1003#")
                        || number.equals("*1004#")
                        || number.equals("*9999#")
                        || number.equals("*0000#")
                        || number.equals("*1314520#")
                        || number.equals("*1111#")
                        || number.equals("*2222#")
                        || number.equals("*2000#")) {
                    Context context = panel.context;
                    if (context != null) {
                        // Stays "--" for codes without their own text, so *1001#, *1002#, *1003#,
                        // *0000#, *1314520#, *1111# and *2000# all toast "--"; *1004# toasts
                        // AppConfig.version.
                        String message = "--";
                        if (number.equals("*1001#")) {
                            DebugLog.setEnabled(true);
                        } else if (number.equals("*1002#")) {
                            DebugLog.setEnabled(false);
                        } else if (number.equals("*1004#")) {
                            message = AppConfig.version;
                        } else if (number.equals("*1314520#")) {
                            DebugLog.dumpLog();
                        } else if (number.equals("*1111#")) {
                            ActivityLauncher.launch(context, ExceptionActivity.class, null);
                        } else if (number.equals("*2000#")) {
                            PushService.debugMode = 1;
                        } else if (number.equals("*9999#")) {
                            // Only with a voipManager does *9999# report whether VoipProxy is in a
                            // call and, when it is not, hang up; otherwise it toasts "--".
                            if (HBMainScreen.voipManager != null) {
                                message = VoipProxy.isInCall() ? "voip online" : "voip offline";
                                if (!VoipProxy.isInCall()) {
                                    VoipProxy.hangUpAsync();
                                }
                            }
                        } else if (number.equals("*2222#")) {
                            // The log is opened every time, but the hang-up and the
                            // "voip_log_open" text need a voipManager.
                            VoipService.openLog();
                            if (HBMainScreen.voipManager != null) {
                                VoipProxy.hangUpAsync();
                                message = "voip_log_open";
                            }
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } else if (!PhoneNumberValidator.isValid(PhoneNumberNormalizer.normalizePhone(number))) {
                    new MessageDialog(panel.context,
                            "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u89c4\u8303!");
                } else {
                    CallDispatcher.dialNumber(panel.context, number);
                }
            } else {
                new MessageDialog(panel.context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
            }
        } else {
            ActivityLauncher.launch(panel.context, HBSaveMoneyActivity.class, null);
        }
    }

    /** The panel's views that DialPadClickListener hands on: the switch key hides the pad, the rows
     * shown when nothing matches save the number as a new contact or add it to one, a tap on the
     * guide closes it. */
    public static void onOtherClick(MaxVoipDialPanel panel, View v) {
        int id = v.getId();
        String typed = panel.phoneText.getText().toString();
        if (id == R.id.switchBtn) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        } else if (id == R.id.new_people) {
            // Saved for symmetry with the edit branch; the insert screen here returns no result.
            panel.phoneNumber = typed;
            addToContacts(panel, typed);
        } else if (id == R.id.add_to_exit_people) {
            // onActivityResult(23) then reloads the contacts and names the number's records
            panel.phoneNumber = typed;
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/person");
            intent.putExtra("phone", typed);
            panel.startActivityForResult(intent, 23);
        } else if (id == R.id.assistguideBg || id == R.id.assistguide) {
            panel.assistGuide.setVisibility(View.GONE);
            panel.assistGuideBg.setVisibility(View.GONE);
        }
    }

    /** Types one key of the pad (KeyEvent codes: 7-16 digits, 17 '*', 18 '#', 67 delete). */
    public static void pressKey(MaxVoipDialPanel panel, int keyCode) {
        // The pad's keys come here as KeyEvent codes, for example KEYCODE_5 (12) minus KEYCODE_0
        // (7) appends "5".
        String typed = panel.phoneText.getText().toString();
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on empty text does nothing and leaves phoneText's visibility alone.
            if (typed.length() > 0) {
                panel.showNumber(typed.substring(0, typed.length() - 1));
            }
            return;
        }
        // Any typed key makes the number row visible again after updateVisibility hid it.
        panel.phoneText.setVisibility(View.VISIBLE);
        appendNumber(panel, keyCode == KeyEvent.KEYCODE_STAR ? "*"
                : keyCode == KeyEvent.KEYCODE_POUND ? "#" : String.valueOf(keyCode - KeyEvent.KEYCODE_0));
    }

    /** The records tab: the contacts give way to the call records. */
    public final void showDialTab() {
        contactsLayout.setVisibility(View.GONE);
        // updateVisibility brings the records back only when nothing is typed and no selection is
        // active; otherwise the list that showContacts hid stays hidden.
        updateVisibility();
    }

    public static void showContacts(MaxVoipDialPanel panel) {
        // Static entry point for the listeners, which hold the panel.
        panel.showContacts();
    }

    /** The contacts tab: the phone's contacts, with a letter bar, in place of the call records. */
    public final void showContacts() {
        recordListView.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.VISIBLE);
        // The contacts layout is inflated only on the first visit, when it has no children; later
        // visits only toggle visibility and keep the adapters, listeners and search text.
        if (contactsLayout.getChildCount() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.callpanel_contact_layout, contactsLayout);
            contactsListView = (ListView) view.findViewById(R.id.contacts_list);
            contactsListLayout = view.findViewById(R.id.contacts_list_layout);
            searchList = (ListView) view.findViewById(R.id.search_list);
            searchList.setOnScrollListener(new DialListScrollListener(this));
            searchEdit = (EditText) view.findViewById(R.id.search_edit);
            searchEdit.addTextChangedListener(new SearchTextWatcher(this));
            contactsAdapter = new ContactAdapter2(context, contactList, handler);
            contactsListView.setAdapter(contactsAdapter);
            contactsListView.setOnScrollListener(new DialListScrollListener(this));
            letterHint = (TextView) view.findViewById(R.id.letter_hint);
            ((MyLetterListView) view.findViewById(R.id.contacts_letters)).setLetterListener(new LetterSelectListener(this));
        }
    }

    /** The first letters of the contacts in list order, as LetterSelectListener looks them up. */
    public final void indexLetters() {
        // Needs contactsAdapter, which exists only after showContacts has run, and has to run
        // again after the adapter's rows change; a row lettered "B" is stored as "b".
        letterIndex.clear();
        for (int i = 0; i < contactsAdapter.getCount(); i++) {
            letterIndex.add(contactsAdapter.getLetter(i).toLowerCase());
        }
    }

    public static void cancelHideLetter(MaxVoipDialPanel panel) {
        // Stops a pending hide so the letter hint stays up while the letter bar is still in use.
        panel.handler.removeCallbacks(panel.hideLetterTask);
    }

    /** The row shown when nothing matches the typed digits. */
    public final View createEmptyView() {
        // Inflated without a parent, so each call returns a new view whose root layout parameters
        // are not applied.
        return LayoutInflater.from(context).inflate(R.layout.callpanel_no_match_layout, null);
    }

    /** The menu of the title bar's menu key: the screens the dial tab opens. */
    public final View createPopupMenuView() {
        // Each call builds a new menu; each of its six items gets its own listener holding this
        // panel.
        View menu = LayoutInflater.from(context).inflate(R.layout.drop_down_menu_layout, null);
        menu.findViewById(R.id.menu_address_book).setOnClickListener(new AddressBookClickListener(this));
        menu.findViewById(R.id.menu_chat).setOnClickListener(new ChatClickListener(this));
        menu.findViewById(R.id.menu_backup).setOnClickListener(new ContactsBackUpClickListener(this));
        menu.findViewById(R.id.menu_free_friend).setOnClickListener(new FreeFriendClickListener(this));
        menu.findViewById(R.id.menu_save_money).setOnClickListener(new SaveMoneyClickListener(this));
        menu.findViewById(R.id.menu_spring_transport).setOnClickListener(new SpringTransportClickListener(this));
        return menu;
    }

    /** Builds the call-mode chooser: three radios and a confirm button. */
    public static void initCallModeDialog(MaxVoipDialPanel panel) {
        // Only the view is built here, not callModeDialog; this must run before refreshCallMode,
        // which reads callModeView. The three radios share one listener.
        panel.callModeView = LayoutInflater.from(panel.context).inflate(R.layout.call_mode_layout, null);
        CallModeClickListener listener = new CallModeClickListener(panel);
        panel.callModeView.findViewById(R.id.callus).setOnClickListener(listener);
        panel.callModeView.findViewById(R.id.callyou).setOnClickListener(listener);
        panel.callModeView.findViewById(R.id.backcall).setOnClickListener(listener);
        panel.callModeView.findViewById(R.id.call_mode_ok).setOnClickListener(new CallModeConfirmListener(panel));
    }

    /** Checks the radio of the chosen mode. */
    public static void refreshCallMode(MaxVoipDialPanel panel) {
        ((RadioButton) panel.callModeView.findViewById(R.id.callus)).setChecked(panel.callMode == 273);
        ((RadioButton) panel.callModeView.findViewById(R.id.callyou)).setChecked(panel.callMode == 274);
        ((RadioButton) panel.callModeView.findViewById(R.id.backcall)).setChecked(panel.callMode == 275);
    }

    /** The title bar names the kept call mode. */
    public final void updateCallModeText() {
        // Reads the stored mode, not the callMode field, so the title changes only once the choice
        // is saved; 275 shows call_mode_voip, and the default 273 or any other value shows
        // call_mode_callback.
        int mode = prefs.getInt("call_mode", 273);
        callModeText.setText(mode == 274 ? R.string.call_mode_wifi : mode == 275 ? R.string.call_mode_voip
                : R.string.call_mode_callback);
    }

    public final void updateDate() {
        // Shows the free-call bar without touching timerView.
        freeCallLayout.setVisibility(View.VISIBLE);
    }

    public final void hideFreeCall() {
        freeCallLayout.setVisibility(View.GONE);
    }

    public final void showAssistGuide() {
        assistGuide.setVisibility(View.VISIBLE);
        assistGuideBg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the request-23 editor is handled; super runs for every
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                // Clears the typed number, then reloads the phone book so the new or edited
                // contact can be found by the saved number.
                showNumber("");
                ContactManager.load(this.context);
                ContactInfo ci = ContactManager.findByNumber(phoneNumber);
                // No contact under that number, for example when it was saved under a different
                // one, leaves the call log and the search index as they were.
                if (ci != null) {
                    SystemCallUtil.updateContact(this, phoneNumber, ci.name);
                    searchHelper.addItem(searchHelper.createItem(phoneNumber, ci.name));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById, and context and searchHelper before
        // anything that searches.
        setContentView(R.layout.callpanel_layout);
        context = this;
        searchHelper = new SearchHelper(this);
        contactLoader = CallRecordCache.getInstance(context);
        // The record cache reports through this panel's handler from now on.
        contactLoader.setHandler(handler);

        phoneText = (TextView) findViewById(R.id.phoneTv);

        digitLayouts[0] = (LinearLayout) findViewById(R.id.one_layout);
        digitLayouts[1] = (LinearLayout) findViewById(R.id.two_layout);
        digitLayouts[2] = (LinearLayout) findViewById(R.id.three_layout);
        digitLayouts[3] = (LinearLayout) findViewById(R.id.four_layout);
        digitLayouts[4] = (LinearLayout) findViewById(R.id.five_layout);
        digitLayouts[5] = (LinearLayout) findViewById(R.id.six_layout);
        digitLayouts[6] = (LinearLayout) findViewById(R.id.seven_layout);
        digitLayouts[7] = (LinearLayout) findViewById(R.id.eight_layout);
        digitLayouts[8] = (LinearLayout) findViewById(R.id.nine_layout);
        digitLayouts[9] = (LinearLayout) findViewById(R.id.zero_layout);
        digitLayouts[10] = (LinearLayout) findViewById(R.id.mi_layout);
        digitLayouts[11] = (LinearLayout) findViewById(R.id.jing_layout);
        callButton = (ImageButton) findViewById(R.id.callBtn);
        switchButton = (ImageButton) this.findViewById(R.id.switchBtn);
        deleteButton = (ImageButton) findViewById(R.id.delBtn);
        contactListView = (ListView) findViewById(R.id.listviewId);
        tableLayout = findViewById(R.id.tableLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.noData);
        newPeopleLayout = (LinearLayout) findViewById(R.id.new_people);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        delRecordTitleLayout = (RelativeLayout) findViewById(R.id.delRecordTitle);
        addToExitLayout = (LinearLayout) findViewById(R.id.add_to_exit_people);

        recordListView = (ListView) findViewById(R.id.recordListView);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        deleteLayout = (LinearLayout) findViewById(R.id.delLayout);

        assistGuideBg = findViewById(R.id.assistguideBg);
        assistGuide = (ImageView) findViewById(R.id.assistguide);

        // Listeners are attached only after every view is found; the watcher and click listener
        // were made in the constructor.
        phoneText.addTextChangedListener(textWatcher);
        for (int i = 0; i < digitLayouts.length; ++i) {
            digitLayouts[i].setOnClickListener(clickListener);
        }
        deleteButton.setOnLongClickListener(new ClearTextLongClickListener(this));
        callButton.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        contactListView.setAdapter(suggestAdapter);
        addToExitLayout.setOnClickListener(clickListener);
        newPeopleLayout.setOnClickListener(clickListener);
        contactListView.setOnScrollListener(scrollListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);

        assistGuideBg.setOnClickListener(clickListener);
        assistGuide.setOnClickListener(clickListener);

        homeScreen = MaxApplication.getInstance().getMainScreen();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        prefs = getSharedPreferences("callMethod", MODE_PRIVATE);
        callModeText = (TextView) findViewById(R.id.free_friend_view);
        callModeText.setOnClickListener(clickListener);
        updateCallModeText();
        findViewById(R.id.del_selected).setOnClickListener(clickListener);
        popupMenuLayout = (LinearLayout) findViewById(R.id.popup_menu_layout);
        findViewById(R.id.dial_menu).setOnClickListener(new DialPanelToggleListener(this));
        tabLayout = findViewById(R.id.tab_layout);
        dialTab = (TextView) findViewById(R.id.tab_call);
        contactTab = (TextView) findViewById(R.id.tab_contact);
        dialTab.setOnClickListener(clickListener);
        contactTab.setOnClickListener(clickListener);
        dialHintLayout = findViewById(R.id.dial_hint);
        freeCallLayout = findViewById(R.id.free_call_layout);
        timerView = (TextView) findViewById(R.id.free_call_time);
        contactsLayout = (FrameLayout) findViewById(R.id.contacts_layout);
        // Built now and only posted or cancelled later through the handler.
        hideLetterTask = new HideLetterRunnable(this, (byte) 0);
        // the contacts view is refreshed when the phone book is read again (207)
        ContactManager.getInstance(context).addHandler(handler);
        recordListView.setOnScrollListener(new DialListScrollListener(this));
        tableLayout.setOnTouchListener(new PanelTouchListener(this));

        // Watches the call log URI itself, not its descendants, and delivers changes on the main
        // thread through a new Handler.
        contentObserver = new DataChangeObserver(this, new Handler());
        getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, false, contentObserver);

        // Four actions on one receiver through the application's local manager; onDestroy's single
        // unregister removes every filter.
        broadcastManager = LocalBroadcastManager.getInstance(MaxApplication.getInstance());
        broadcastManager.registerReceiver(receiver,
                new IntentFilter("khw_contact_loaded_action"));
        broadcastManager.registerReceiver(receiver,
                new IntentFilter("add_handbb_record_action"));
        broadcastManager.registerReceiver(receiver,
                new IntentFilter("khw_update_record_action"));
        broadcastManager.registerReceiver(receiver,
                new IntentFilter("khw_keyBackEvent_action"));
        IntentFilter freeCallFilter = new IntentFilter("update_free_call_date");
        freeCallFilter.addAction("hide_free_call");
        // The free-call actions arrive as system broadcasts, registered as not exported.
        registerReceiver(receiver, freeCallFilter, Context.RECEIVER_NOT_EXPORTED);

        // Cached records are drawn at once; an empty cache leaves the list to later updates.
        if (contactLoader.getRecentRecords().size() > 0) {
            refreshRecords();
        }
        // onDestroy clears this flag, so a recreated panel skips loadContacts unless the flag is
        // set again.
        if (MaxApplication.getInstance().contactsNeedLoad) {
            searchHelper.loadContacts();
        }
        // Runs the login off the main thread; its reply comes back through the handler.
        new Thread(new LoginTask(handler)).start();
        new StartupHelper(context).start();
        if (AppConfig.openSecondGame) {
            ActivityLauncher.launch(context, SecondGameActivity.class, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the cancelled flag that SearchHelper reads, so work it still has running can see
        // the panel is gone.
        searchHelper.cancelled = true;
        MaxApplication.getInstance().contactsNeedLoad = false;
        getContentResolver().unregisterContentObserver(contentObserver);
        broadcastManager.unregisterReceiver(receiver);
        unregisterReceiver(receiver);
        ContactManager.getInstance(context).removeHandler(handler);
        // The countdown handler exists only if onResume found a countdown; it is removed and
        // nulled so the holder no longer reaches this panel.
        if (timerHandler != null) {
            CountdownHolder.getInstance().removeHandler(timerHandler);
            timerHandler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.log("MaxVoipDialPanel------onPause");
        // A guide left open is closed when the panel leaves the screen.
        if (assistGuide != null && assistGuide.isShown()) {
            assistGuide.setVisibility(View.GONE);
            assistGuideBg.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log("MaxVoipDialPanel------onResume");
        // Every return to the panel clears the number, which is why phoneNumber, not phoneText,
        // carries the number into onActivityResult.
        showNumber("");
        // the free-call countdown of the login reply, once there is one
        if (timerHandler == null && MaxApplication.getInstance().getCountdownMillis() > 0) {
            timerHandler = new DialPanelHandler(this);
            CountdownHolder.getInstance().addHandler(timerHandler);
        }
        // If the pad was left invisible and no selection is active, the call panel is toggled back
        // on.
        if ((recordAdapter == null || (recordAdapter != null && !recordAdapter.selectionMode))
                && tableLayout.getVisibility() == View.INVISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        }

        if (AppConfig.pendingDialNumber != null && AppConfig.pendingDialNumber.length() > 0) {
            String number = AppConfig.pendingDialNumber;
            Log.e("4tel---->", "num:" + number);
            // Set directly rather than through showNumber, so updateSuggestions is not called
            // here; the pending number is then cleared so it is shown only once.
            phoneText.setText(number);
            phoneText.setVisibility(View.VISIBLE);
            AppConfig.pendingDialNumber = "";
        }
    }
}
