package com.zalronor.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.zalronor.app.util.CallDispatcher;

import alvoVan.max.project.im.MaxApplication;

/**
 * The repeated call of the spring-festival screen: calls "phone_number" again and again (by
 * call-back when "call_way" is set, else dialled directly; the call-back answered by itself when
 * "response_way" is set) until the broadcast hb.action.stoprecall stops it.
 */
public class LoopCallService extends Service {

	/** The pause between two calls. */
	static final long INTERVAL = 60 * 1000;

	private final Handler handler = new Handler();
	private String number;
	private boolean callBack;
	private final Runnable call = new Runnable() {
		public void run() {
			if (callBack) {
				CallDispatcher.callBackNumber(LoopCallService.this, number);
			} else {
				CallDispatcher.dialNumber(LoopCallService.this, number);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("hb.action.stoprecall"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(call);
		number = intent.getStringExtra("phone_number");
		callBack = intent.getBooleanExtra("call_way", true);
		MaxApplication.autoAnswerEnabled = intent.getBooleanExtra("response_way", true);
		handler.post(call);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(call);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
