package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 回拨: asks the server to call the signed-in account back and connect it to the number (or
 * in-app account) given. The reply's error is 0 when the call-back is placed, -2 when the
 * balance is too low.
 */
public final class CallbackRequest extends BaseRequest {

	private String called;

	public CallbackRequest(Handler handler, String called) {
		this.handler = handler;
		this.interfaceCode = 4544;
		this.serviceId = 6;
		this.commandCode = "0030";
		this.called = called;
		this.maxRetries = 0;
		initServer();
	}

	@Override
	protected final void buildQuery() {
		StringBuffer sb = new StringBuffer();
		sb.append("si=").append(serviceId)
		.append("&cd=").append(commandCode)
		.append("&vi=").append(UserSession.getVersionId())
		.append("&ap=").append(encodeParam(ActivityLauncher.getAcInfo()))
		.append("&pc=").append(encodeParam(called));
		this.queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
