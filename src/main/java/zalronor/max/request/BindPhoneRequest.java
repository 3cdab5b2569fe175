package zalronor.max.request;

import android.os.Handler;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * Binds a phone number to an account in two steps: step 0 asks the server to send a check code
 * to the phone, step 1 binds the phone with that code. The handler gets the request back as
 * message `type`.
 */
public final class BindPhoneRequest extends BaseRequest {

	private final String phone;
	private final String checkCode;
	private final int step;

	public BindPhoneRequest(Handler handler, String phone, String checkCode, int step, int type,
			String account, String password) {
		this.handler = handler;
		this.phone = phone;
		this.checkCode = checkCode;
		this.step = step;
		this.serviceId = 6;
		this.commandCode = "0014";
		this.interfaceCode = type;
		this.apInfo = encodeParam(account + "," + password);
		initServer();
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&ap=" + apInfo
				+ "&pn=" + phone + "&st=" + step + (checkCode == null ? "" : "&vc=" + checkCode);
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
