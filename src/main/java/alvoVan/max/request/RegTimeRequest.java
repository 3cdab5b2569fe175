/*
 * Asks the business service for the user's registration time. The constructor encodes the activity
 * info into apInfo, sets the codes and calls initServer. run goes through requestWithRetry, which
 * uses buildQuery and then parseResponse. parseResponse reads the error code, the description and
 * regTimeMillis from the response tag.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取注册时间的网络请求
 */

public final class RegTimeRequest extends BaseRequest{
	
	/**
	 * This holds the millisecond value parsed from the response. It stays 0 when the attribute is
	 * missing or empty.
	 */
	public long regTimeMillis = 0;
	
	public RegTimeRequest(Handler mHandler){
		this.handler = mHandler;
		this.interfaceCode = 4145;
		
		this.serviceId = 6;
		this.commandCode = "0056";
		// The activity info is encoded but not encrypted first, unlike in ContactsRequest.
		this.apInfo = AcInfoEncoder.encode(ActivityLauncher.getAcInfo());
		
		initServer();
	}
	
	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getBusinessHost();
		backupServer = ServerUrls.getBusinessBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
		.append("&cd=").append(commandCode)
		.append("&ap=").append(apInfo)
		.append("&vi=").append(UserSession.getVersionId())  //客户端app版本
		.append("&vc=").append(AppConfig.versionCode);
		
		queryString = mRequestContentSb.toString();
	}
	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int types = parser.getEventType();
			while (types != XmlPullParser.END_DOCUMENT) {
				switch (types) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr =  parser.getAttributeValue("", "error");
						// Empty and missing error codes both leave errorCode unchanged.
						if(errorCodeStr != null && errorCodeStr.length() > 0)
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
						// The attribute is looked up up to three times. A non-numeric value throws
						// NumberFormatException, which the catch blocks here do not handle.
						if(parser.getAttributeValue("", "regTimeMillis") != null && parser.getAttributeValue("", "regTimeMillis").length() > 0){
							this.regTimeMillis = Long.parseLong(parser.getAttributeValue("", "regTimeMillis"));
						}
					}
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// XML and read failures set errorCode to -102, and regTimeMillis keeps any value
			// already read.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
		
	}
	
	@Override
	public final void run() {
		requestWithRetry();
	}
}
