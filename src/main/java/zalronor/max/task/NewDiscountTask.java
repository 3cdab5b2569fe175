package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * The newest discount offered to the signed-in account (si 7, cd 0022): the server answers with
 * its title as the description, which is the answer shown; -1 when there is none.
 */
public class NewDiscountTask extends BaseRequest {

	public static final int WHAT = 7022;

	public NewDiscountTask(Handler handler) {
		this.handler = handler;
		this.serviceId = 7;
		this.commandCode = "0022";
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

	@Override
	public void run() {
		requestWithRetry();
	}
}
