package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.session.UserSession;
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
		this.requestId = 5040;
		// encodeParam is applied once in the constructor, so pc is stored already encoded and
		// buildParams appends it as is.
		this.accountParam = encodeParam(UserSession.getAccount() + "," + UserSession.getAllianceCode());
		this.pc = encodeParam(pc);
		
		initUrls();
		
	}	
	
	@Override
	protected final void initUrls() {
		host = ServerUrls.getVerifyHost();
		backupHost = ServerUrls.getVerifyBackupHost();
		path = ServerUrls.getSecondaryRequestPath() + "?";
	}
	@Override
	protected final void buildParams() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append("608350000")//应用版本号;
		.append("&vc=").append(AppConfig.versionCode)
		.append("&ap=").append(accountParam)
		.append("&pc=").append(pc);
		
		
		params = mRequestContentSb.toString();
	}
 
	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(response);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int types = parser.getEventType();
			while (types != XmlPullParser.END_DOCUMENT) {
				switch (types) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr =  parser.getAttributeValue("", "error");
						// An empty or missing error code leaves resultCode unchanged; a
						// non-numeric one throws NumberFormatException, which escapes the catch
						// blocks.
						if(errorCodeStr != null && !"".equals(errorCodeStr))
							this.resultCode = Integer.parseInt(errorCodeStr);
						this.description = parser.getAttributeValue("", "description");
					} 
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Malformed XML or a read failure is reported as -102.
			this.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.resultCode = -102;
			e.printStackTrace();
		}
		
	}
 
	@Override
	public final void run() {
		execute();
	}
}
