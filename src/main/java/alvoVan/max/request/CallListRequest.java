package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CallListRequest extends BaseRequest {
	private String talkLength;

	public CallListRequest(Handler handler) {
		this.handler = handler;
		this.type = 5712;
		this.serviceIndex = 6;
		this.cmdCode = "0039";
		configureUrls();
		mode = 0;
	}

	@Override
	protected final void configureUrls() {
		primaryUrl = ServerUrls.getCallListUrl();
		backupUrl = ServerUrls.getBackupCallListUrl();
		path = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildParams() {
		StringBuffer params = new StringBuffer();
		params.append("si=");
		params.append(serviceIndex);
		params.append("&cd=");
		params.append(cmdCode);
		params.append("&vi=");
		params.append(UserSession.getVendorId());

		if (UserSession.getAccount() != null
				&& UserSession.getPassword() != null
				&& !UserSession.getAccount().equals("")
				&& !UserSession.getPassword().equals("")) {
			params.append("&ap=");
			params.append(encodeAppInfo(ActivityLauncher.getContext()));
		}

		params.append("&pn=");
		params.append(UserSession.getPhoneNumber());

		this.postData = params.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader input = new StringReader(responseText);

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCode = parser.getAttributeValue("",
								"error");

						if (errorCode != null) {
							this.errorCode = Integer
									.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
						this.talkLength = parser.getAttributeValue("",
								"talkLength");

					}
					break;
				case XmlPullParser.END_TAG:
					if ("calllist".equalsIgnoreCase(parser.getName())) {

					} else if ("missedcall".equalsIgnoreCase(parser.getName())) {

					}
					break;

				default:
				}
			}
		} catch (XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getTalkLength() {
		return talkLength;
	}

	@Override
	public final void run() {
		execute();
	}

}
