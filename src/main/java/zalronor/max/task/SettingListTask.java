package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.request.CooperativeListRequest;

/**
 * Fetches the items of a screen's server menu for its settings: for the apps screen ("2") the
 * server's partner list (CooperativeListRequest, what 5457), as MenuDataTask does. The screen keeps
 * the request type itself.
 */
public class SettingListTask implements Runnable {

	private final Handler handler;

	public SettingListTask(Handler handler, String type, int requestType) {
		this.handler = handler;
	}

	@Override
	public void run() {
		new CooperativeListRequest(handler).run();
	}
}
