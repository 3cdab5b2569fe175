package alvoVan.max.request;

import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * The share information of the server (7/0017, what 4752): the page to share, its title and text,
 * and the version of the activity it belongs to. It travels to the web view as "shareObj".
 */
public class ShareResponse extends BaseRequest implements Serializable {

	private String url;
	private String title;
	private String content;
	private String version = "0";

	public ShareResponse(android.os.Handler handler) {
		this.handler = handler;
		this.interfaceCode = 4752;
		this.requestMethod = 1;
		this.serviceId = 7;
		this.commandCode = "0017";
		this.apInfo = AcInfoEncoder.getAppInfo(MaxApplication.getInstance());
		initServer();
	}

	@Override
	protected void initServer() {
		primaryServer = ServerUrls.getServerUrl();
		backupServer = ServerUrls.getBackupServerUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected void buildQuery() {
		requestBody = "si=" + serviceId + "&cd=" + commandCode + "&vc=" + AppConfig.versionCode + "&ap=" + apInfo;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
					if (parser.getAttributeValue("", "version") != null) {
						version = parser.getAttributeValue("", "version");
					}
				} else if ("url".equalsIgnoreCase(parser.getName())) {
					url = parser.nextText();
				} else if ("title".equalsIgnoreCase(parser.getName())) {
					title = parser.nextText();
				} else if ("content".equalsIgnoreCase(parser.getName())) {
					content = parser.nextText();
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	@Override
	public void run() {
		requestWithRetry();
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getVersion() {
		return version;
	}

	public String getMessage() {
		return errorMessage;
	}
}
