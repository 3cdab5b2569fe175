package zalronor.max.task;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.request.BaseRequest;

/**
 * Opens a member service of an account, paid from its balance: the pay item chosen (its value),
 * and whether it renews by itself. The server answers with the date the service runs to, or -12
 * when the balance is too low. The handler gets the task back as message `type`.
 */
public class OpenBusinessTask extends BaseRequest {

	private final String businessId;
	private final String value;
	private final boolean autoPay;
	private String expireDate;

	public OpenBusinessTask(Handler handler, int type, String businessId, String value, boolean autoPay,
			String account, String password) {
		this.handler = handler;
		this.businessId = businessId;
		this.value = value;
		this.autoPay = autoPay;
		this.serviceId = 8;
		this.commandCode = "0013";
		this.interfaceCode = type;
		this.apInfo = encodeParam(account + "," + password);
		initServer();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apInfo + "&vi=608350000&busiid="
				+ businessId + "&value=" + value + "&issub=" + (autoPay ? 1 : 0);
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				if (t == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					expireDate = parser.getAttributeValue("", "exiredate");
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** True when the server refused for a too low balance (-12). */
	public boolean needsRecharge() {
		return getErrorCode() == -12;
	}

	public String getExpireDate() {
		return expireDate;
	}

	@Override
	public void run() {
		requestWithRetry();
	}
}
