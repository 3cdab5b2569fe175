/*
 * Logs in with a phone number and reads back the account and password the server generated. The
 * constructor stores the phone number and the equipment id, sets the codes and calls initServer.
 * run goes through requestWithRetry, which uses buildQuery for the query and parseResponse for the
 * XML reply. Afterwards callers read the public account and pwd fields along with the error
 * fields.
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

/**
 * 登录请求
 */
public final class LoginRequest2 extends BaseRequest {
	
	/**
	 * 生成的用户账号
	 */
	public String account;
	/**
	 * 生成的用户密码
	 */
	public String pwd;
	/**
	 * 用户的手机号码
	 */
	public String pn;
	/**
	 * 硬件唯一标识符
	 */
	private String equipmentId;
	
	public LoginRequest2(String mPhoneNum, Handler mHandler, String equipmentId) {
		this.handler = mHandler;
		this.interfaceCode = 4448;
		this.pn = mPhoneNum;
		
		this.commandCode = "0017";
		this.serviceId = 6;
		// Unlike most other requests, apInfo is a fixed value here and is not built from session
		// credentials.
		this.apInfo = "002";
		this.equipmentId = equipmentId;
		
		initServer();
	}

	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = ServerUrls.getUserHost();
		backupServer = ServerUrls.getUserBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append(UserSession.getVersionId())  //客户端app版本
		.append("&vc=").append(AppConfig.versionCode)
		.append("&pn=").append(pn)
		.append("&ap=").append(apInfo)
		.append("&im=").append("354208038549722")
		.append("&pm=").append("HTC_Desire")
		.append("&equipmentid=").append(equipmentId);//硬件标识信息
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
						// Only null is checked here; an empty or non-numeric error attribute
						// throws NumberFormatException, which is caught below.
						if(errorCodeStr != null)
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
						// Both values are null when their attributes are missing, because
						// getAttributeValue returns null for an absent attribute.
						this.account = parser.getAttributeValue("", "account");
						this.pwd = parser.getAttributeValue("", "pwd");
					}
					// This is a separate if and not an else-if. Whichever tag carrying account and
					// pwd comes last wins, so a userInfo tag after response overrides the response
					// values, and a userInfo tag without those attributes sets them to null.
					if("userInfo".equalsIgnoreCase(parser.getName())){
						this.account = parser.getAttributeValue("", "account");
						this.pwd = parser.getAttributeValue("", "pwd");
					}
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Error code -102 marks a parse, read or number failure. account and pwd keep whatever
			// had been read before it.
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

	@Override
	public final void run() {
		requestWithRetry();
	}
}
