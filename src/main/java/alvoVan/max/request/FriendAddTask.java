/*
 * Asks the friend server to run command 3304 for one friend account and reports the server's error
 * code and description through the handler. The constructor encodes the user's credentials and the
 * target account, buildQuery places them in the query string, and run hands control to
 * requestWithRetry, which calls parseResponse on HTTP 200.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends friend command 3304 for one account.
 */
public final class FriendAddTask extends BaseRequest {

	// --- request begin
	/** friends account */
	private String account;
	/**
	 * Encoded text made of "account:" followed by the friend account, sent as the pc parameter.
	 */
	private String accountSign;

	// --- request end

	public FriendAddTask(Handler h, String account) {
		this.handler = h;
		this.commandCode = "3304";
		this.serviceId = 21;
		this.interfaceCode = 5024;
		// The credentials are read once, here, so the query keeps them even if the session changes
		// before run.
		apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.account = account;
		accountSign = encodeParam("account:" + account);
		// Called last because the base constructor sets no servers; the default maxRetries gives
		// up to three tries on each friend server.
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getFriendServer();
		backupServer = ServerUrls.getFriendBackupServer();
		serverPath = ServerUrls.getFriendPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(commandCode).append("&si=").append(serviceId)
		.append("&vi=")
		.append("608350000")
		.append("&vc=")
		.append(AppConfig.versionCode).append("&ap=").append(apInfo)
		.append("&pc=").append(accountSign);
		this.queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader dataStream = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(dataStream);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// 根节点
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr = parser
								.getAttributeValue("","error");
						// Without a non-empty error attribute, errorCode stays at the 200 from
						// execute and isSuccess is false.
						if (errorCodeStr != null && !"".equals(errorCodeStr)) {
							errorCode = Integer.parseInt(errorCodeStr);
						}
						errorMessage = parser.getAttributeValue("", "description");
					}

					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns the plain account, so a handler receiving this request as the message object can
	 * tell which friend it concerned.
	 */
	public final String getAccount() {
		return account;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
