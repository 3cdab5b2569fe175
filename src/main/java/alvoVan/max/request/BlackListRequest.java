package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.PinyinUtil;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.UserDataStore.UserSession;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the signed-in account's black list (friend command 3302): one vcard per account on it.
 */
public final class BlackListRequest extends BaseRequest {
	private List<CallContactInfo> list;

	public BlackListRequest(Handler h) {
		this.handler = h;
		this.commandCode = "3302";
		this.serviceId = 21;
		this.interfaceCode = 4976;
		apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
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
				+ "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		list = new ArrayList<CallContactInfo>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("vcard".equalsIgnoreCase(parser.getName())) {
					CallContactInfo info = new CallContactInfo();
					info.key = parser.getAttributeValue("", "account");
					info.displayName = PinyinUtil.normalize(parser.getAttributeValue("", "nickname"));
					info.phoneList.add(parser.getAttributeValue("", "phone"));
					if (info.displayName != null) {
						info.accounts = PinyinUtil.concat(PinyinUtil.toPinyin(info.displayName));
					}
					list.add(info);
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final List<CallContactInfo> getList() {
		return list;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
