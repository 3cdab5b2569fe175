/*
 * Asks the contacts service to sync and reads back how many entries the sync covers. The
 * constructor encrypts and encodes the activity info once into apInfo, sets the codes and calls
 * initServer. run goes through requestWithRetry, which uses buildQuery for the query string and
 * parseResponse for the XML reply. The error code, the description and the contacts total are then
 * read from this object, the total through getTotal.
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
 * 同步通讯录
 */
public final class ContactsRequest extends BaseRequest{
	
	/**
	 * 此次同步的总数
	 */
	private int total;

	public ContactsRequest(final Handler mHandler){
		this.handler = mHandler;
		
		this.commandCode = "0003";
		this.serviceId = 19;
		this.interfaceCode = 4432;
		this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher.getAcInfo()));
		
		initServer();
	}
	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = ServerUrls.getContactsHost();
		backupServer = ServerUrls.getContactsBackupHost();
		serverPath = ServerUrls.getSecondaryRequestPath() + "?";
	}
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append(UserSession.getVersionId())  //客户端app版本
		.append("&vc=").append(AppConfig.versionCode)
		.append("&ap=").append(apInfo);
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
					// Tag names are matched without regard to case, so both <Response> and
					// <response> are read.
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr =  parser.getAttributeValue("", "error");
						// Only null is guarded here, so an empty error attribute throws
						// NumberFormatException, which is reported as -102 below.
						if(errorCodeStr != null)
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
					}else if("contacts".equalsIgnoreCase(parser.getName())){
						// A missing total attribute leaves total at its previous value, which is 0
						// on a new request. A non-numeric total ends parsing with error code -102.
						String totalStr = parser.getAttributeValue("", "total");
						if(totalStr != null)
							this.total = Integer.parseInt(totalStr);
					}
					
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse, read and number failures all set errorCode to -102. Fields that were read
			// before the failure keep their values.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 返回此次同步的总数
	 * @return 此次同步的总数
	 */
	public int getTotal(){
		return total;
	}
	
	@Override
	public final void run() {
		requestWithRetry();
	}
}
