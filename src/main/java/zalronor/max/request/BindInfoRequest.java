package zalronor.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * What the server says about binding a phone to the signed-in account (the &lt;lable&gt; lines of
 * its reply). The handler gets the request back as message 6448.
 */
public final class BindInfoRequest extends BaseRequest {

	private final ArrayList<String> labels = new ArrayList<String>();

	public BindInfoRequest(Handler handler) {
		this.handler = handler;
		this.serviceId = 6;
		this.commandCode = "0015";
		this.interfaceCode = 6448;
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		initServer();
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				if (t == XmlPullParser.START_TAG && "lable".equalsIgnoreCase(parser.getName())) {
					labels.add(parser.nextText());
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final String[] getLabels() {
		return labels.toArray(new String[labels.size()]);
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
