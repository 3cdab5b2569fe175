/*
 * Forwards two broadcasts to the CardStyleProduce handler, with the task id in arg1. A progress
 * broadcast at 99 percent or more sends what 0. A "request_money" broadcast sends what 1, with the
 * CANREBATE string as obj.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class PercentReceiver extends BroadcastReceiver {
	private CardStyleProduce produce;

	public PercentReceiver(CardStyleProduce produce) {
		this.produce = produce;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("download_task_percentage_notification".equals(action)) {
			// Missing extras default to 0.
			int percent = intent.getIntExtra("TASK_PERCENT", 0);
			int taskId = intent.getIntExtra("TASK_ID", 0);
			// Progress below 99 is ignored. For example, 98 sends nothing, while 99 and 100 each
			// send a message.
			if (percent >= 99) {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = taskId;
				produce.handler.sendMessage(msg);
			}
		}

		if ("request_money".equals(action)) {
			int taskId = intent.getIntExtra("TASK_ID", 0);
			String canRebate = intent.getStringExtra("CANREBATE");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = canRebate;
			msg.arg1 = taskId;
			produce.handler.sendMessage(msg);
		}
	}
}
