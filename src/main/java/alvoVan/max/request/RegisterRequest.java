package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Registers a new account (si 6, cd 0001): with the phone number the user gave, or without one,
 * when the server takes the number from the mobile network. The reply names the new account and
 * its password; error -2 means the number already has an account.
 */
public final class RegisterRequest extends BaseRequest {

	private String phone;
	private String account;
	private String password;

	public RegisterRequest(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
		this.commandCode = "0001";
		this.serviceId = 6;
		this.interfaceCode = 4144;
		initServer();
	}

	public RegisterRequest(Handler handler) {
		this(handler, "");
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getUserHost();
		backupServer = ServerUrls.getUserBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append(UserSession.getVersionId())
		.append("&vc=").append(AppConfig.versionCode)
		.append("&pn=").append(phone);
		queryString = sb.toString();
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
					account = parser.getAttributeValue("", "account");
					password = parser.getAttributeValue("", "pwd");
				}
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
