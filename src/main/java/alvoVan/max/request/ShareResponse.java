package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * A share lookup (si 7, cd 0017), reported as 4752: the attributes of its response, a version and
 * address, a key with the user name stored under it, and a picture with the file name to keep it as.
 */
public final class ShareResponse extends BaseRequest {

	private String url, version, key, userName, fileName, imageUrl;

	public ShareResponse(Handler handler) {
		this.handler = handler;
		this.interfaceCode = 4752;
		this.requestMethod = 1;
		this.apInfo = AcInfoEncoder.getAppInfo(MaxApplication.getInstance());
		this.commandCode = "0017";
		this.serviceId = 7;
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
		requestBody = "si=" + serviceId + "&cd=" + commandCode + "&vc=" + AppConfig.versionCode + "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && error.length() > 0)
						errorCode = Integer.parseInt(error);
					errorMessage = parser.getAttributeValue("", "description");
					url = parser.getAttributeValue("", "url");
					version = parser.getAttributeValue("", "version");
					key = parser.getAttributeValue("", "key");
					userName = parser.getAttributeValue("", "userName");
					fileName = parser.getAttributeValue("", "fileName");
					imageUrl = parser.getAttributeValue("", "imageUrl");
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getKey() {
		return key;
	}

	public String getUserName() {
		return userName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMessage() {
		return errorMessage;
	}
}
