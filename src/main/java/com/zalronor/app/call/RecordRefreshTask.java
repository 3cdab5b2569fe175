package com.zalronor.app.call;

/**
 * The shown number's call records have changed: asks the screen's handler to show them again
 * (message 50).
 */
final class RecordRefreshTask implements Runnable {

	final MaxContactDetail detail;

	RecordRefreshTask(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.handler.sendEmptyMessage(50);
	}
}
