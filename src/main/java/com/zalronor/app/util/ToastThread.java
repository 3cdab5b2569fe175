package com.zalronor.app.util;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
	final CrashHandler owner;

	ToastThread(CrashHandler handler) {
		super();
		owner = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(owner.context, "很抱歉,程序出现异常", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
