/*
 * Requests the details of one item by id and keeps the description, content, logo, url and title
 * found in the XML reply. Both constructors set the same codes and app info. The second also keeps
 * an extra string, which stays on the object and is never sent. buildQuery writes the parameters
 * into requestBody to match requestMethod 1, and run delegates the request cycle to
 * requestWithRetry.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.project.im.MaxApplication;

import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppDetailRequest extends BaseRequest {
	private String requestId;
	public String description;
	public String content;
	public String logo;
	public String url;
	public String title;
	/**
	 * Set only by the constructor that takes extra; buildQuery never sends it.
	 */
	public String extra;
	public AppDetailRequest(Handler handler, String requestId) {
		this.handler = handler;
		this.interfaceCode = 4704;
		this.requestMethod = 1;
		this.apInfo = AcInfoEncoder.getAppInfo(MaxApplication.getInstance());
		this.commandCode = "0017";
		this.serviceId = 7;
		this.requestId = requestId;
		initServer();
	}
	
	public AppDetailRequest(Handler handler, String requestId, String extra) {
		this.handler = handler;
		this.interfaceCode = 4704;
		this.requestMethod = 1;
		this.apInfo = AcInfoEncoder.getAppInfo(MaxApplication.getInstance());
		this.commandCode = "0017";
		this.serviceId = 7;
		this.requestId = requestId;
		this.extra = extra;
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getServerUrl();
		backupServer = ServerUrls.getBackupServerUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId);
		params.append("&cd=").append(commandCode);
		params.append("&vc=").append(AppConfig.versionCode);
		params.append("&ap=").append(apInfo);
		params.append("&id=").append(requestId);
		// The parameters go to requestBody rather than queryString, unlike the requests here that
		// use requestMethod 0.
		this.requestBody = params.toString();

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
						String errorCode = parser.getAttributeValue("", "error");
						// An absent or empty error attribute leaves errorCode unchanged; any other
						// value is parsed as an integer.
						if (errorCode != null && errorCode.length() > 0) {
							this.errorCode = Integer.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("description".equalsIgnoreCase(parser.getName())) {
						// Line breaks are removed only from the description. Content, url, logo
						// and title keep their text exactly as received, and each field stays null
						// when its tag is absent.
						description = parser.nextText().replace("\n", "");
					} else if ("content".equalsIgnoreCase(parser.getName())) {
						content = parser.nextText();
					} else if ("url".equalsIgnoreCase(parser.getName())) {
						url = parser.nextText();
					} else if ("logo".equalsIgnoreCase(parser.getName())) {
						logo = parser.nextText();
					} else if ("title".equalsIgnoreCase(parser.getName())) {
						title = parser.nextText();
					}
					break;
				default:
				}
			}
		} catch (XmlPullParserException e) {
			// Fields set before a parse failure keep their values; errorCode -102 marks the
			// failure.
			this.errorCode = -102;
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
