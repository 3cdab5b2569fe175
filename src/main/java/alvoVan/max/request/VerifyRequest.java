/*
 * Sends a verification request to the verify host and reads only the error code and description of
 * the XML reply. The constructor encodes the account and password into apInfo, encodes pc, sets
 * the codes and calls initServer. run goes through requestWithRetry, which uses buildQuery for the
 * query and then parseResponse. Callers check the error fields afterwards.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VerifyRequest extends BaseRequest{
	
	private String pc;

	public VerifyRequest(Handler mHandler, String pc){
		this.handler = mHandler;
		
		this.commandCode = "3305";
		this.serviceId = 21;
		this.interfaceCode = 5040;
		// encodeParam is applied once in the constructor, so pc is stored already encoded and
		// buildQuery appends it as is.
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.pc = encodeParam(pc);
		
		initServer();
		
	}	
	
	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getVerifyHost();
		backupServer = ServerUrls.getVerifyBackupHost();
		// Like ContactsRequest, this request uses the secondary request path and not the common
		// one.
		serverPath = ServerUrls.getSecondaryRequestPath() + "?";
	}
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append("608350000")//应用版本号;
		.append("&vc=").append(AppConfig.versionCode)
		.append("&ap=").append(apInfo)
		.append("&pc=").append(pc);
		
		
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
						// An empty or missing error code leaves errorCode unchanged; a
						// non-numeric one throws NumberFormatException, which escapes the catch
						// blocks.
						if(errorCodeStr != null && !"".equals(errorCodeStr))
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
					} 
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// XML and read failures set errorCode to -102. A description that was already read is
			// kept.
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
