/*
 * Sends the phone number and version id to the login service and reads the account, password and
 * error fields from the reply's response element. The command code follows the interface code
 * chosen by the caller, and run delegates the request cycle to requestWithRetry.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LoginRequest extends BaseRequest{
	
	private String account = "";
	private String password = "";	
	public LoginRequest(Handler handler,int cmdType) {
		this.handler = handler;
		this.serviceId = 6;
		this.interfaceCode = cmdType;
		// 4608 maps to command 0009 and 4624 maps to 0010. Any other value leaves commandCode
		// untouched by this class.
		if(this.interfaceCode == 4608) {
			this.commandCode = "0009";
			
		} else if(this.interfaceCode == 4624) {
			this.commandCode = "0010";
		}
		initServer();
		pageIndex = 0;
	}

	
	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getServerUrl();
		backupServer = ServerUrls.getBackupServerUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId);
		params.append("&cd=").append(commandCode);
		params.append("&pn=").append(UserSession.getPhoneNumber());
		params.append("&vi=").append(UserSession.getVersionId());
		this.queryString = params.toString();
	}

	
	@Override
	protected final void parseResponse() {
		this.parseLoginResponse();
	}
	
	public final String getAccount() {
		return account;
	}

	protected final void parseLoginResponse() {
		try {
			// The reader is created inside the try, so a null responseBody is caught as a
			// NullPointerException and reported as -102.
			StringReader input = new StringReader(responseBody);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {

						String errorCode = parser.getAttributeValue("", "error");
						if (errorCode != null && !"".equals(errorCode)) {
							this.errorCode = Integer.parseInt(errorCode);
						}

						this.errorMessage = parser.getAttributeValue("",
								"description");
						// A reply without account or pwd attributes sets these fields to null,
						// replacing the empty-string defaults.
						this.account = parser.getAttributeValue("", "account");
						this.password = parser.getAttributeValue("", "pwd");

					}

					break;
					default:
						
				}
			}
		} catch (XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns errorMessage, which parsing fills from the description attribute.
	 */
	public final String getMessage() {
		return errorMessage;
	}

	public final String getPassword() {
		return password;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
