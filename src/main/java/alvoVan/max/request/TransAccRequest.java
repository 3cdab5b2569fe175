package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.model.BankCardEntry;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 银行转账: asks for one bank-transfer text by its id ("17261" the accounts, "17259" phone bank,
 * "17260" counter/ATM, "17258" online bank). The reply holds &lt;account bank number type/&gt;
 * children or a &lt;content&gt; text; requestCode tells the caller which was asked.
 */
public final class TransAccRequest extends BaseRequest {

	private String id;
	private int requestCode;
	private List<BankCardEntry> accountList = new ArrayList<BankCardEntry>();
	private String content;

	public TransAccRequest(Handler handler, String id, int requestCode) {
		this.handler = handler;
		this.interfaceCode = 4784;
		this.serviceId = 8;
		this.commandCode = "0015";
		this.id = id;
		this.requestCode = requestCode;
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
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&id=" + id;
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
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
				} else if ("account".equalsIgnoreCase(parser.getName())) {
					accountList.add(new BankCardEntry(parser.getAttributeValue("", "bank"),
							parser.getAttributeValue("", "number"), parser.getAttributeValue("", "type")));
				} else if ("content".equalsIgnoreCase(parser.getName())) {
					content = parser.nextText();
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final int getRequestCode() {
		return requestCode;
	}

	public final List<BankCardEntry> getAccountList() {
		return accountList;
	}

	public final String getContent() {
		return content;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
