/*
 * Message centre: a list of conversations under a header of one row per message type. onCreate
 * loads conversations for MessageAdapter, registers ComMessagePushReceiver for the "PUSH_ACTION"
 * broadcast and wires the title bar, the delete bar and the list listeners. onResume rebuilds the
 * header from MessageStore's latest messages each time the screen returns, with an icon, unread
 * badge, title, content and time per type. It also clears any multi-select state. The
 * selectionMode and selectedItems fields drive the delete bar; a back press while selecting leaves
 * selection mode instead of closing the screen.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.DebugLog;
import com.zalronor.app.model.MessageItem;
import com.zalronor.app.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.store.message.MessageStore;
import zalronor.max.store.message.SystemCallUtil;

public class HBComMessageApp extends Activity {
	/**
	 * Static reference set in onCreate, so other classes can reach the live screen.
	 */
	public static HBComMessageApp instance;
	/**
	 * Filled by loadMessages.
	 */
	List conversations;
	ListView messageListView;
	LinearLayout headerLayout;
	private List messageList;
	Context context;
	MessageAdapter adapter;
	private LinearLayout leftTitleLayout;
	private Button rightButton;
	LinearLayout bottomBar;
	Button deleteButton;
	private Button cancelDeleteButton;
	private MaxApplication app;
	NotificationManager notificationManager;
	private SharedPreferences unreadPrefs;
	/**
	 * Null whenever selection mode is off; reset in onKeyDown and onResume.
	 */
	public ArrayList selectedItems = null;
	private boolean firstLoad = true;
	boolean selectionMode = false;

	/**
	 * Replaces conversations with a fresh read from MessageStore.
	 */
	final void loadMessages() {
		conversations = MessageStore.getConversations(context);
	}

	/**
	 * Only clears the flag; hiding the delete bar and refreshing the adapter are left to the
	 * caller.
	 */
	static void clearSelectionMode(HBComMessageApp messageApp) {
		messageApp.selectionMode = false;
	}

	private BroadcastReceiver pushReceiver = new ComMessagePushReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.info("HBComMessageApp");
		setContentView(R.layout.msg_main);
		instance = this;
		context = this;

		this.app = (MaxApplication) getApplication();
		// Mode 0 is the private preferences mode.
		this.unreadPrefs = this.context.getSharedPreferences("unread_num", 0);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerReceiver(pushReceiver, new IntentFilter("PUSH_ACTION"));
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		((TextView) findViewById(R.id.tv_title)).setText("消息中心");
		leftTitleLayout =(LinearLayout) findViewById(R.id.title_bar_left_layout);
		leftTitleLayout.setClickable(true);
		leftTitleLayout.setFocusable(true);
		leftTitleLayout.setOnClickListener(this.clickListener);

		rightButton = (Button) findViewById(R.id.btn_right_txt);
		rightButton.setText("新建");
		rightButton.setOnClickListener(this.clickListener);
		// The right-hand title button gets a listener but starts hidden.
		rightButton.setVisibility(View.GONE);

		deleteButton = (Button)findViewById(R.id.msg_del);
		deleteButton.setOnClickListener(clickListener);
		cancelDeleteButton = (Button)findViewById(R.id.cancel_sms_del);
		cancelDeleteButton.setOnClickListener(clickListener);
		bottomBar = (LinearLayout)findViewById(R.id.bottom_button);
		// The delete bar stays hidden until selection mode is entered.
		bottomBar.setVisibility(View.GONE);
		messageListView = (ListView)findViewById(R.id.msg_main_listview);
		// Conversations must be loaded before the adapter is built.
		loadMessages();
		adapter = new MessageAdapter(this);
		
		headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		// The header is added before setAdapter; on older Android versions ListView requires this
		// order for header views.
		messageListView.addHeaderView(headerLayout);
		
		messageListView.setAdapter(adapter);

		messageListView.requestFocus();
		messageListView.setOnItemClickListener(itemClickListener);
		messageListView.setOnItemLongClickListener(new ComMessageItemLongClickListener(this));
		
	}

	private View.OnClickListener clickListener = new ComMessageClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ComMessageItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(pushReceiver);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		// A back press leaves selection mode first; only a back press outside selection mode
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(this.selectionMode){
				this.selectionMode = false;
				// Refreshes the list so it redraws without the selection state.
				this.adapter.notifyDataSetChanged();
				this.selectedItems = null;
				this.bottomBar.setVisibility(View.GONE);
			}else{
				finish();
			}
			result = true;
		}
		return result;
	}

	
	
	@Override
	protected void onResume() {
		DebugLog.debug("hbComMessage onResume");
		
		Context mContext = HBComMessageApp.this.context;
		// The header is rebuilt from scratch on every resume, so removeAllViews keeps rows from
		// piling up.
		this.messageList = MessageStore.getLatestMessages();
		headerLayout.removeAllViews();

		for(int i = 0; i < this.messageList.size(); i++){
			final MessageItem item = (MessageItem)this.messageList.get(i);
			// Items with a null or empty title get no header row.
			if(item.getTitle()==null||item.getTitle().equals("")){
				continue;
			}
			
			String type = item.getType();
			
			final View layout = LayoutInflater.from(this.context).inflate(R.layout.msg_list, null,false);
			
			TextView unreadTextView =(TextView) layout.findViewById(R.id.unread_num);
			int validNum = MaxApplication.getUnreadCount(type);
			// The badge shows only for a positive count: 3 unread shows "3", while 0 hides the
			// badge.
			if(validNum > 0){
				unreadTextView.setVisibility(View.VISIBLE);
				unreadTextView.setText(new StringBuilder(String.valueOf(validNum)).toString());
			}else
				unreadTextView.setVisibility(View.GONE);
			
			
			TextView phoneTextView =(TextView) layout.findViewById(R.id.msg_list_phone);
			final TextView contentTextView =(TextView)layout.findViewById(R.id.msg_list_content);
			final ImageView iconView = (ImageView) layout.findViewById(R.id.msg_list_delimg);
			final TextView timeTextView =(TextView)layout.findViewById(R.id.msg_list_time);
			// Known type strings map to bundled icons; the first matching branch wins.
			if("info".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_info);
			}else if("news".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_news);
			}else if("busi".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_busi);
			}else if("news".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_news);
			}else if("activity".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_activity);
			}else if("app".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_app);
			}else if("game".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_game);
			}else if("57632".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_jokes);
			}else if("picture".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_picture);
			}else if("service".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_service);
			}else if("update".equals(item.getType()))
			{
				iconView.setBackgroundResource(R.drawable.push_update);
			}else{
				// unknown types load their icon from the item's icon url
				iconView.setTag(new StringBuilder(String.valueOf(item.getIconUrl())).append(i).toString());
				ImageLoader.getInstance().load(new StringBuilder(String.valueOf(item.getIconUrl())).append(i).toString(), item.getIconUrl(),	
						new NameCardLoadedOp(this, type)	);
			}
			// Stores the view's current background in the application-wide typeIcons map under the
			// type string, replacing any earlier entry for that type.
			MaxApplication.getInstance().typeIcons.put(type, iconView.getBackground());
				phoneTextView.setText(item.getTitle());
			if(item != null){
				contentTextView.setText(item.getContent());
				timeTextView.setText(SystemCallUtil.formatTime(item.getTime()));
			}
	
			// Each header row carries its type string as a tag for the click and long-click
			// listeners.
			layout.setTag(new StringBuilder(String.valueOf(type)).toString());
			layout.setOnClickListener(new MessageTypeClickListener(this));
			
			
			layout.setOnLongClickListener(new MessageTypeLongClickListener(this));
			
			headerLayout.addView(layout);
		}
		
		// Every resume ends outside selection mode with nothing selected.
		selectedItems = null;
		selectionMode = false;
		this.adapter.notifyDataSetChanged();

		
		
		super.onResume();
	}
}
