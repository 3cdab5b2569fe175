package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * The account's own details on the server (si 6, cd 0060): state "0" reads them, "1" saves the
 * value as its QQ number, "2" as its nickname, "3" as its signature. The reply holds them as they
 * now stand. Reported as 5856.
 */
public final class AccountInfoRequest extends BaseRequest {

	private final String value;
	private final String state;
	private String qq = "";
	private String nickname = "";
	private String signature = "";

	public AccountInfoRequest(Handler handler, String value, String state) {
		this.handler = handler;
		this.value = value;
		this.state = state;
		this.commandCode = "0060";
		this.serviceId = 6;
		this.interfaceCode = 5856;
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
				+ "&st=" + state + "&pc=" + encodeParam(value);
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
					qq = attr(parser, "qq");
					nickname = attr(parser, "nickname");
					signature = attr(parser, "sign");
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

	public String getQq() {
		return qq;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}
}
