package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.request.CooperativeListRequest;

/**
 * Fetches the server's menu data for a screen: for the apps screen ("2") its partner items, the
 * server's partner list (CooperativeListRequest), which answers the handler with what 5457.
 */
public class MenuDataTask implements Runnable {

	private final Handler handler;
	/** The menu asked for; "2" is the apps screen, the only menu the server keeps. */
	private final String type;

	public MenuDataTask(Handler handler, String type) {
		this.handler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		new CooperativeListRequest(handler).run();
	}
}
