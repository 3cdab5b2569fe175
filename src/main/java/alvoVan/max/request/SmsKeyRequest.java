package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Asks whether the registration SMS that carried this key has reached the server (si 6, cd 0013):
 * once it has, the reply names the account made for the sending number, with its password when the
 * number is new. Reported as 4896.
 */
public final class SmsKeyRequest extends BaseRequest {

	private final String smsKey;
	private String account = "";
	private String password = "";
	private String phone = "";

	public SmsKeyRequest(Handler handler, String smsKey) {
		this.handler = handler;
		this.smsKey = smsKey;
		this.commandCode = "0013";
		this.serviceId = 6;
		this.interfaceCode = 4896;
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getUserHost();
		backupServer = ServerUrls.getUserBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserSession.getVersionId() + "&vc="
				+ AppConfig.versionCode + "&ap=" + encodeParam(UserSession.getAccount() + "," + UserSession.getPassword())
				+ "&key=" + smsKey;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && error.length() > 0)
						errorCode = Integer.parseInt(error);
					errorMessage = parser.getAttributeValue("", "description");
					account = attr(parser, "account");
					password = attr(parser, "pwd");
					phone = attr(parser, "phone");
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

	public String getMessage() {
		return errorMessage;
	}

	private static String attr(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue("", name);
		return v == null ? "" : v;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}
}
