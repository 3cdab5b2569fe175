package zalronor.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.request.BaseRequest;

/**
 * The member services of an account and when each runs out (the member services reply,
 * &lt;busi busiid exiredate&gt;): number display is service 1, colour print 12, friend weather 13.
 * Run, it asks the server and hands the handler message 905 with "res" in its data: the reply when
 * the server answered with success, the server's error code when it refused, "255" when no answer
 * came. parseResult reads such a reply.
 */
public class VipServiceTask extends BaseRequest {

	private Handler replyHandler;
	private final HashMap<String, String> expiries = new HashMap<String, String>();

	public VipServiceTask() {
	}

	public VipServiceTask(Handler handler, String account, String password) {
		this.replyHandler = handler;
		this.serviceId = 8;
		this.commandCode = "0010";
		this.interfaceCode = 905;
		this.apInfo = encodeParam(account + "," + password);
		initServer();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apInfo + "&vi=608350000";
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public void run() {
		requestWithRetry();
		Message msg = replyHandler.obtainMessage(905);
		Bundle data = new Bundle();
		data.putString("res", !isHttpOk() ? "255" : isSuccess() ? responseBody : String.valueOf(getErrorCode()));
		msg.setData(data);
		replyHandler.sendMessage(msg);
	}

	/** Reads the services and their expiry dates out of a member services reply. */
	public void parseResult(String result) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(result));
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				if (t == XmlPullParser.START_TAG && "busi".equalsIgnoreCase(parser.getName())) {
					expiries.put(parser.getAttributeValue("", "busiid"), parser.getAttributeValue("", "exiredate"));
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getNumberDisplayExpiry() {
		return expiries.get("1");
	}

	public String getColorPrintExpiry() {
		return expiries.get("12");
	}

	public String getWeatherExpiry() {
		return expiries.get("13");
	}
}
