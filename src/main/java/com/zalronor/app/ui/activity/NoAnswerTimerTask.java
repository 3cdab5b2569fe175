/*
 * Timer task that, when it runs on the Timer's thread, sends an empty message 103 to the call
 * activity's receiverHandler.
 */
package com.zalronor.app.ui.activity;

import java.util.TimerTask;

final class NoAnswerTimerTask extends TimerTask {
	final InCallHandler handler;
	NoAnswerTimerTask(InCallHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.inCallActivity.receiverHandler.sendEmptyMessage(103);
	}
}
