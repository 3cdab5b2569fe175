/*
 * Queries the friend server with command 3303 for an account, adding a name when one is given, and
 * reports the server's error code and description. The constructor encodes the credentials and the
 * lookup text once, buildQuery assembles the query from them, and run hands control to
 * requestWithRetry, which parses only an HTTP 200 reply.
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

public final class FriendInfoTask extends BaseRequest {
	// --- request begin
	/** friends account */
	private String accountSign;

	// --- request end

	/**
	 * Sends friend command 3303 for an account and an optional name.
	 */
	public FriendInfoTask(Handler h, String account,String name) {
		this.handler = h;
		this.commandCode = "3303";
		this.serviceId = 21;
		this.interfaceCode = 5008;
		apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		// For account a1 and name n1 the encoded text is "account:a1|name:n1"; a null or empty
		// name leaves just "account:a1".
		if (name != null && !"".equals(name)) {
			accountSign = encodeParam("account:" + account + "|"+"name:"+name);
		} else {
			accountSign = encodeParam("account:" + account);
		}
		// One attempt per server: a failure on the primary friend server moves straight to the
		// backup, and a second failure ends the request.
		maxRetries = 0;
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
		// Same parameter order as the add task; vi is a fixed value and vc comes from
		// AppConfig.versionCode.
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
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr = parser
								.getAttributeValue("","error");
						// An absent or empty error attribute leaves errorCode at the HTTP status
						// 200; description may come back null.
						if (errorCodeStr != null && !"".equals(errorCodeStr)) {
							errorCode = Integer.parseInt(errorCodeStr);
						}
						errorMessage = parser.getAttributeValue("","description");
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

	@Override
	public final void run() {
		requestWithRetry();
	}
}
