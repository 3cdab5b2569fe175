package com.zalronor.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.ui.activity.ComMessageAdapter;
import com.zalronor.app.ui.activity.ComMessageChatClickListener;
import com.zalronor.app.ui.activity.ComMessageImageCallback;
import com.zalronor.app.ui.activity.ComMessageItemClickListener;
import com.zalronor.app.ui.activity.ComMessageItemLongClickListener;
import com.zalronor.app.ui.activity.ComMessageLongClickListener;
import com.zalronor.app.ui.activity.ComMessageReceiver;
import com.zalronor.app.ui.activity.ComMessageTagClickListener;
import com.zalronor.app.ui.view.RoundImageView;

import alvoVan.max.db.dao.ConversationDao;
import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.db.model.MessageRecord;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.model.Contact;

import java.util.List;

public class HBComMessageApp extends Activity
{
	public Context context;
	private LocalBroadcastManager broadcastManager;
	public NotificationManager notificationManager;

	public List<MessageRecord> messages;
	public ListView listView;
	public ComMessageAdapter adapter;
	public LinearLayout headerLayout;
	private List<Contact> contacts;
	private AdapterView.OnItemClickListener itemClickListener=new ComMessageItemClickListener(this);
	
	
	public final void refreshConversations()
	{
		contacts=ConversationDao.getContacts(context);
		
		headerLayout.removeAllViews();
		
		for(int i=0;i<contacts.size();i++){
			Contact contact=contacts.get(i);
			
			if(contact==null)
				continue;
			if(contact.getNickname()==null || contact.getNickname().equals(""))
				continue;
			
			String userId=contact.getUserId();
			View conversationView=LayoutInflater.from(context)
					.inflate(R.layout.row_conversation,null,false);
			
			TextView unreadView=(TextView)conversationView
					.findViewById(R.id.unreadCount);
			int unreadCount=MaxApplication.getMessageCount(userId);
            if(unreadCount>0)
        	{
            	unreadView.setVisibility(View.VISIBLE);
        		unreadView.setText(""+unreadCount);
        	}
        	else
        	{
        		unreadView.setVisibility(View.GONE);
        	}
			
			TextView nicknameText=(TextView)conversationView
					.findViewById(R.id.nickname);
			
			TextView messageText=(TextView)conversationView
					.findViewById(R.id.message);
			
			RoundImageView avatarImage=(RoundImageView)conversationView
					.findViewById(R.id.avatar);
			
			TextView sentAtText=(TextView)conversationView
					.findViewById(R.id.sentAt);
			
			if(contact.getAvatar()!=null&&!"".equals(contact.getAvatar())){
				avatarImage.setTag(contact.getAvatar()+i);
				ImageLoader.getInstance().loadImage(contact.getAvatar()+i,
						contact.getAvatar(),new ComMessageImageCallback(this));
			}
			
			nicknameText.setText(contact.getNickname());
			messageText.setText(contact.getLastMessage());
			sentAtText.setText(EventLogger.formatTime(contact.getSentAt()));
			
			conversationView.setTag(""+userId);
			conversationView.setOnClickListener(new ComMessageTagClickListener(this));
			conversationView.setOnLongClickListener(new ComMessageLongClickListener(this));
			headerLayout.addView(conversationView);
		}
		
	}
	
	
	public final void loadMessages()
	{
		messages=ConversationDao.getConversations(context);
	}
	
	private void setup()
	{
		context=this;
		broadcastManager=LocalBroadcastManager.getInstance(MaxApplication.getInstance());
		notificationManager=(NotificationManager)context
				.getSystemService(NOTIFICATION_SERVICE);
		
        broadcastManager.registerReceiver(receiver,new IntentFilter("IM_ACTION"));
        broadcastManager.registerReceiver(receiver,new IntentFilter("PUSH_ACTION"));
        broadcastManager.registerReceiver(receiver,new IntentFilter("reset_data"));

        broadcastManager.registerReceiver(receiver,new IntentFilter("updateUnreadMsg"));
		
		initViews();
		
		loadMessages();
		
		//用的是adapter
		adapter=new ComMessageAdapter(this);
		
		headerLayout=new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		
		listView.addHeaderView(headerLayout);
		
		listView.setAdapter(adapter);
		listView.requestFocus();
        listView.setOnItemClickListener(itemClickListener);
        
        listView.setOnItemLongClickListener(new ComMessageItemLongClickListener(this));
	}
	
	private void initViews()
	{
		((TextView)findViewById(R.id.tv_title)).setText("信息");
		listView=(ListView)findViewById(R.id.conversationListView);
		
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		
		ImageView phoneButton = (ImageView)findViewById(R.id.iv_right_phone);
		phoneButton.setVisibility(View.VISIBLE);		
		
		findViewById(R.id.btn_back)
        	.setOnClickListener(new BackClickListener(this));
		
		phoneButton
		.setOnClickListener(new ComMessageChatClickListener(this));
	}
	    
	private BroadcastReceiver receiver=new ComMessageReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hbcom_message_app);
		setup();
	}
	

    @Override
    protected void onResume()
    {
        super.onResume();       
        refreshConversations();
        loadMessages();
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onBackPressed()
    {
    	setResult(RESULT_OK);
    	finish();
    }

    @Override
    public void onDestroy()
    {
    	LocalBroadcastManager.getInstance(MaxApplication.getInstance()).unregisterReceiver(receiver);
        super.onDestroy();
    }
	
}
