package com.zalronor.app.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

public final class CountdownHolder {

	private static CountdownHolder instance;

	ArrayList<Handler> handlers = new ArrayList<Handler>();
	Message message = new Message();
	CountDownTimer timer;
	TimeHolder time = new TimeHolder(this);	

	private CountdownHolder() {
		long cdTime = MaxApplication.getInstance().getCountdownMillis();
		timer = new TickCountdownTimer(this, cdTime);
		if (MaxApplication.getInstance().getCountdownMillis() > 0) {
			timer.start();
		}
	}

	public static CountdownHolder getInstance() {
		if (instance == null) {
			instance = new CountdownHolder();
		}

		return instance;
	}

	public final void stop() {
		instance = null;
		timer.cancel();
	}

	public final void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public final void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public final void clearHandlers() {
		handlers.clear();
	}

	public final TimeHolder getTime() {
		return time;
	}

}
