package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Asks for the current activity page (si 7, cd 0017 with no id): its version, title and address,
 * reported as 4641. The page travels on as the "shareObj" extra of the in-app web view.
 */
public final class RunnableTask extends BaseRequest {

	private String version = "0";
	private final ShareBean share = new ShareBean();

	public RunnableTask(Handler handler) {
		this.handler = handler;
		this.interfaceCode = 4641;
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
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && error.length() > 0)
						errorCode = Integer.parseInt(error);
					errorMessage = parser.getAttributeValue("", "description");
					if (parser.getAttributeValue("", "version") != null)
						version = parser.getAttributeValue("", "version");
				} else if ("url".equalsIgnoreCase(parser.getName())) {
					share.setUrl(parser.nextText());
				} else if ("title".equalsIgnoreCase(parser.getName())) {
					share.setTitle(parser.nextText());
				} else if ("logo".equalsIgnoreCase(parser.getName())) {
					share.setImageUrl(parser.nextText());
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

	public ShareBean getShareResponse() {
		return share;
	}

	public String getVersion() {
		return version;
	}

	public String getMessage() {
		return errorMessage;
	}
}
