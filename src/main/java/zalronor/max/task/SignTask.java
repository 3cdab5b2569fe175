package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * The daily sign-in of the signed-in account (si 7, cd 0021). The server counts the days signed in
 * a row and refuses a second sign-in on the same day; its description is the answer shown.
 */
public class SignTask extends BaseRequest {

	public static final int WHAT = 7021;

	public SignTask(Handler handler) {
		this.handler = handler;
		this.serviceId = 7;
		this.commandCode = "0021";
		this.interfaceCode = WHAT;
		initServer();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap="
				+ encodeParam(UserSession.getAccount() + "," + UserSession.getPassword()) + "&vi=608350000";
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	/** The days signed in a row that the server counts (its "days"); "0" without an answer. */
	public String getDays() {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("days=\"(\\d+)\"").matcher(String.valueOf(responseBody));
		return m.find() ? m.group(1) : "0";
	}

	@Override
	public void run() {
		requestWithRetry();
	}
}
