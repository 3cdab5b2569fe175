package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.user.UserInfo;

/**
 * Loads the recharge list's offers from the business server: &lt;item name fnid money/&gt; children
 * of the response, each an offer (its name, function id and amount). The handler gets the task as
 * message 4960.
 */
public final class CardListTask extends BaseRequest {

	private ArrayList<UserInfo> cardList = new ArrayList<UserInfo>();

	public CardListTask(Handler handler) {
		this.handler = handler;
		this.commandCode = "0012";
		this.serviceId = 8;
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.interfaceCode = 4960;
		initServer();
	}

	public ArrayList<UserInfo> getCardList() {
		return cardList;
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
					UserInfo card = new UserInfo();
					card.setNickname(parser.getAttributeValue("", "name"));
					card.setFnid(parser.getAttributeValue("", "fnid"));
					card.setMoney(parser.getAttributeValue("", "money"));
					cardList.add(card);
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
