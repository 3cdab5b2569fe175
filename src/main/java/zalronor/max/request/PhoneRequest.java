package zalronor.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * Binds the phone number kept in UserSession to the signed-in account. The handler gets the
 * request back as message `type`.
 */
public final class PhoneRequest extends BaseRequest {

	public PhoneRequest(Handler handler, int type) {
		this.handler = handler;
		this.serviceId = 6;
		this.commandCode = "0014";
		this.interfaceCode = type;
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		initServer();
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId()
				+ "&ap=" + apInfo + "&pn=" + UserSession.getPhoneNumber();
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
