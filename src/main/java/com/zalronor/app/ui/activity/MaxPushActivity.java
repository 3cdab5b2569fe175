package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.zalronor.app.R;

import alvoVan.max.project.im.MaxApplication;

/**
 * The push messages the app has received: a row each; a tap opens the message (MaxPushDialog) or,
 * for a help notice, the help pages. The list is read again when a message is read ("PUSH_ACTION").
 */
public class MaxPushActivity extends Activity {

	PushListAdapter adapter;
	/** Keeps the push messages. */
	MaxApplication pushManager;
	Handler handler;
	private PushReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_layout);
		pushManager = MaxApplication.getInstance();
		handler = new PushMessageHandler(this);
		adapter = new PushListAdapter(this, this, pushManager.getPushMessages());
		ListView list = (ListView) findViewById(R.id.push_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new PushItemClickListener(this));
		findViewById(R.id.push_close).setOnClickListener(new PushCloseClickListener(this));
		receiver = new PushReceiver(this);
		registerReceiver(receiver, new IntentFilter("PUSH_ACTION"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
