package zalronor.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import alvoVan.max.request.BaseRequest;

/**
 * The account's "show my number" service (the number the called party sees): status 3 asks for its
 * state, 0 or 1 sends the state the settings show for the server to change. The server's answer
 * (the response's res attribute: "1"/"0" the state, or an error code "-1", "2", "255") reaches the
 * handler as message `type`, in the data's "res"; it is null when no answer came.
 */
public class NumberDisplayTask extends BaseRequest {

	private final Handler replyHandler;
	private final int type;
	private final int status;
	private String res;

	public NumberDisplayTask(Handler handler, int type, int status, String account, String password) {
		this.replyHandler = handler;
		this.type = type;
		this.status = status;
		this.serviceId = 6;
		this.commandCode = "0040";
		this.interfaceCode = type;
		this.apInfo = encodeParam(account + "," + password);
		initServer();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apInfo + "&st=" + status;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				if (t == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					res = parser.getAttributeValue("", "res");
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		requestWithRetry();
		Message msg = replyHandler.obtainMessage(type);
		Bundle data = new Bundle();
		data.putString("res", res);
		msg.setData(data);
		replyHandler.sendMessage(msg);
	}
}
