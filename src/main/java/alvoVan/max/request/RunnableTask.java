package alvoVan.max.request;

import android.os.Handler;

/**
 * The activity of the server (what 4641): its share information (7/0017) and the version that
 * tells a new activity from one already seen.
 */
public final class RunnableTask extends ShareResponse {

	public RunnableTask(Handler handler) {
		super(handler);
		this.interfaceCode = 4641;
	}

	public ShareResponse getShareResponse() {
		return this;
	}
}
