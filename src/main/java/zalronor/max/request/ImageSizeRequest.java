package zalronor.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.tools.SplashImageLoader;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BaseRequest;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Tells the server the screen size ("480*800") and the client tag, and asks for the splash
 * picture made for that size (si 7, cd 0005). The reply's "imgurl" is kept by SplashImageLoader;
 * an empty or failed reply keeps the one there is.
 */
public final class ImageSizeRequest extends BaseRequest {

	private final String size;
	private final String clientTag;
	private String imageUrl;

	public ImageSizeRequest(Handler handler, String size, String clientTag) {
		this.handler = handler;
		this.size = size;
		this.clientTag = clientTag;
		this.serviceId = 7;
		this.commandCode = "0005";
		this.interfaceCode = 4720;
		initServer();
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId()
				+ "&vc=" + AppConfig.versionCode + "&size=" + size + "&tag=" + clientTag;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && error.length() > 0)
						errorCode = Integer.parseInt(error);
					errorMessage = parser.getAttributeValue("", "description");
					imageUrl = parser.getAttributeValue("", "imgurl");
				}
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
		if (isSuccess() && imageUrl != null && imageUrl.length() > 0) {
			SplashImageLoader.getInstance(MaxApplication.getInstance()).setSplashUrl(imageUrl);
		}
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
