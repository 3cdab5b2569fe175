package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.UserDataStore.UserSession;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Looks a user up by phone number (friend command 3301); the reply's vcard, when there is one,
 * is the user found.
 */
public final class SearchFriendTask extends BaseRequest {
	private String phoneSign;
	private boolean found;
	private String key;
	private String name;
	private int rank = -1;
	private String remark = "";

	public SearchFriendTask(Handler h, String phone) {
		this.handler = h;
		this.commandCode = "3301";
		this.serviceId = 21;
		this.interfaceCode = 4992;
		apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		phoneSign = encodeParam("phone:" + phone);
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
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=608350000&vc=" + AppConfig.versionCode
				+ "&ap=" + apInfo + "&pc=" + phoneSign;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = parser.getAttributeValue("", "error") == null ? errorCode : Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("vcard".equalsIgnoreCase(parser.getName())) {
					found = true;
					key = parser.getAttributeValue("", "account");
					name = parser.getAttributeValue("", "nickname") == null ? "" : parser.getAttributeValue("", "nickname");
					rank = parser.getAttributeValue("", "userlevel") == null ? -1 : Integer.parseInt(parser.getAttributeValue("", "userlevel"));
					remark = parser.getAttributeValue("", "headimg") == null ? "" : parser.getAttributeValue("", "headimg");
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final boolean isFound() {
		return found;
	}

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final int getRank() {
		return rank;
	}

	public final String getRemark() {
		return remark;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
