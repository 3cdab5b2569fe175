package zalronor.max.charge;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.data.model.charge.ChargeItem;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * Loads the recharge list's items from the business server: <item name key iconurl/> children of
 * the response. The handler gets the loader as message 4960.
 */
public final class ChargeItemLoader extends BaseRequest {

	private ArrayList<ChargeItem> chargeItems = new ArrayList<ChargeItem>();

	public ChargeItemLoader(Handler handler) {
		this.handler = handler;
		this.commandCode = "0012";
		this.serviceId = 8;
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.interfaceCode = 4960;
		initServer();
	}

	public ArrayList<ChargeItem> getChargeItems() {
		return chargeItems;
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getBusinessHost();
		backupServer = ServerUrls.getBusinessBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId()
				+ "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && error.length() > 0) {
						errorCode = Integer.parseInt(error);
					}
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("item".equalsIgnoreCase(parser.getName())) {
					ChargeItem item = new ChargeItem();
					item.setName(parser.getAttributeValue("", "name"));
					item.setKey(parser.getAttributeValue("", "key"));
					String iconUrl = parser.getAttributeValue("", "iconurl");
					item.setIconUrl(iconUrl);
					if (iconUrl != null && iconUrl.length() > 0) {
						// the icon is kept locally under the last part of its address
						item.setIconFileName("charge_" + iconUrl.substring(iconUrl.lastIndexOf('/') + 1));
					}
					chargeItems.add(item);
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
}
