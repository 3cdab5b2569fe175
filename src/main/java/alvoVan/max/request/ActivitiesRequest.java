package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.bean.ActivityBean;
import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The server's activities (7/0018, what 5776): &lt;activity title url image&gt;, for the activities
 * page (ActivitiesFragment).
 */
public final class ActivitiesRequest extends BaseRequest {

	private final List<ActivityBean> activities = new ArrayList<ActivityBean>();

	public ActivitiesRequest(Handler handler) {
		this.handler = handler;
		this.serviceId = 7;
		this.commandCode = "0018";
		this.interfaceCode = 5776;
		this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(UserSession.getAccount() + "," + UserSession.getPassword()));
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getPrimaryServer();
		backupServer = ServerUrls.getSecondaryServer();
		serverPath = ServerUrls.getServicePath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserSession.getVersionId() + "&vc="
				+ AppConfig.versionCode + "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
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
				} else if ("activity".equalsIgnoreCase(parser.getName())) {
					activities.add(new ActivityBean(parser.getAttributeValue("", "title"), parser.getAttributeValue("", "url"),
							parser.getAttributeValue("", "image")));
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	public List<ActivityBean> getActivities() {
		return activities;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
