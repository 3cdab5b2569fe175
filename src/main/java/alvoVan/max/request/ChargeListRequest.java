package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.data.model.charge.ChargeItem;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The server's recharge offers (8/0017, what 5792): &lt;offer title send start end&gt;, for the charge
 * page (ChargeFragment).
 */
public final class ChargeListRequest extends BaseRequest {

	private final ArrayList<ChargeItem> items = new ArrayList<ChargeItem>();

	public ChargeListRequest(Handler handler) {
		this.handler = handler;
		this.serviceId = 8;
		this.commandCode = "0017";
		this.interfaceCode = 5792;
		this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(UserSession.getAccount() + "," + UserSession.getPassword()));
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getPrimaryServer();
		backupServer = ServerUrls.getSecondaryServer();
		serverPath = ServerUrls.getServicePath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserSession.getVersionId() + "&vc="
				+ AppConfig.versionCode + "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("offer".equalsIgnoreCase(parser.getName())) {
					ChargeItem item = new ChargeItem();
					item.setTitle(parser.getAttributeValue("", "title"));
					item.setSendText(parser.getAttributeValue("", "send"));
					item.setStartTime(parser.getAttributeValue("", "start"));
					item.setEndTime(parser.getAttributeValue("", "end"));
					items.add(item);
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	public ArrayList<ChargeItem> getItems() {
		return items;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
