package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.request.ContactsRequest;

/** The number of contacts backed up on the server (ContactsRequest, 19/0003): the handler gets 4432. */
public class BackupCountTask implements Runnable {

	private final Handler handler;

	public BackupCountTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		new ContactsRequest(handler).run();
	}
}
