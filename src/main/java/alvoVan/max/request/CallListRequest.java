/*
 * Asks the call list server for the user's call summary and keeps the talkLength attribute of the
 * reply. buildQuery sends the phone number and version id, and adds app info only for a logged-in
 * account. parseResponse reads the response element and maps any parse or number failure to
 * errorCode -102.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.project.im.MaxApplication;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CallListRequest extends BaseRequest {
	private String talkLength;

	public CallListRequest(Handler handler) {
		this.handler = handler;
		this.interfaceCode = 5712;
		this.serviceId = 6;
		this.commandCode = "0039";
		initServer();
		requestMethod = 0;
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getCallListUrl();
		backupServer = ServerUrls.getBackupCallListUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuffer params = new StringBuffer();
		params.append("si=");
		params.append(serviceId);
		params.append("&cd=");
		params.append(commandCode);
		params.append("&vi=");
		params.append(UserSession.getVersionId());

		// App info is added only when both account and password are non-null and non-empty.
		// Otherwise the query carries only si, cd, vi and pn.
		if (UserSession.getAccount() != null
				&& UserSession.getPassword() != null
				&& !UserSession.getAccount().equals("")
				&& !UserSession.getPassword().equals("")) {
			params.append("&ap=");
			params.append(AcInfoEncoder.getAppInfo(MaxApplication.getInstance()));
		}

		params.append("&pn=");
		params.append(UserSession.getPhoneNumber());

		this.queryString = params.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader input = new StringReader(responseBody);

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

						// Unlike the other requests, an empty error attribute is still passed to
						// parseInt. The resulting NumberFormatException is caught below and
						// becomes errorCode -102.
						if (errorCode != null) {
							this.errorCode = Integer
									.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
						// talkLength stays null when the attribute is absent.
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
		} catch (NumberFormatException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getTalkLength() {
		return talkLength;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

}
