package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.model.PayInfo;
import alvoVan.max.model.PayOption;

/**
 * 更多充值卡: asks for the other card types the server takes, for oneself (cardType "0") or for
 * another account ("1"). Each &lt;card title summary code&gt; holds the &lt;field name key
 * confirm/&gt; entries of its form. The handler gets the task as message 4112.
 */
public final class CardListQueryTask extends BaseRequest {

	private String cardType;
	private List<PayInfo> cardList = new ArrayList<PayInfo>();

	public CardListQueryTask(Handler handler, String cardType) {
		this.handler = handler;
		this.interfaceCode = 4112;
		this.serviceId = 8;
		this.commandCode = "0014";
		this.cardType = cardType;
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getBusinessHost();
		backupServer = ServerUrls.getBusinessBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&ct=" + cardType;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			PayInfo card = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("card".equalsIgnoreCase(parser.getName())) {
					card = new PayInfo();
					card.setTitle(parser.getAttributeValue("", "title"));
					card.setSummary(parser.getAttributeValue("", "summary"));
					card.setCode(parser.getAttributeValue("", "code"));
					card.setItems(new ArrayList<PayOption>());
					cardList.add(card);
				} else if ("field".equalsIgnoreCase(parser.getName()) && card != null) {
					card.getItems().add(new PayOption(parser.getAttributeValue("", "name"),
							parser.getAttributeValue("", "key"), "1".equals(parser.getAttributeValue("", "confirm"))));
					card.setCount(card.getItems().size());
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final List<PayInfo> getCardList() {
		return cardList;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
