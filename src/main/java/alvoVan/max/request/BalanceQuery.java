package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 业务订购: orders the member service whose pay items were last shown, with the pay item chosen
 * (payCode) and whether it renews by itself, paid from the balance. The reply (kept, as the task
 * travels to the result screen) tells the outcome, the balance left and whether it is a fax
 * service. The handler gets the task as message 4688.
 */
public final class BalanceQuery extends BaseRequest implements Serializable {

	private final int autoPay;
	private final String payCode;
	private int resultCode = -101;
	private String resultText;
	private String balance;
	private boolean fax;

	public BalanceQuery(Handler handler, int autoPay, String payCode) {
		this.handler = handler;
		this.autoPay = autoPay;
		this.payCode = payCode;
		this.serviceId = 8;
		this.commandCode = "0013";
		this.interfaceCode = 4688;
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.maxRetries = 0;
		this.resultText = getMessageForCode(resultCode);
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
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apInfo + "&vi=608350000&value=" + payCode
				+ "&issub=" + autoPay;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				if (t == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
					balance = parser.getAttributeValue("", "leavemoney");
					fax = "1".equals(parser.getAttributeValue("", "isfax"));
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
		resultCode = errorCode;
		resultText = getMessageForCode(errorCode);
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

	public final boolean isFax() {
		return fax;
	}

	/** The outcome kept for the result screen: 0 when ordered. */
	public final int getResultCode() {
		return resultCode;
	}

	public final String getResultText() {
		return resultText;
	}

	/** The balance left, in yuan. */
	public final String getBalance() {
		return balance;
	}
}
