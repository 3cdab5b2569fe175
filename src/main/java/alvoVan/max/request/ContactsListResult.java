package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 下载通讯录: the contacts backed up on the server, one &lt;contact name phone/&gt; each (several
 * numbers joined by commas), for restoring them to the phone.
 */
public final class ContactsListResult extends BaseRequest {

	private List<CallContactInfo> contacts = new ArrayList<CallContactInfo>();

	public ContactsListResult(final Handler mHandler) {
		this.handler = mHandler;

		this.commandCode = "0002";
		this.serviceId = 19;
		this.interfaceCode = 4192;
		this.apInfo = encodeParam(ActivityLauncher.getAcInfo());

		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getContactsHost();
		backupServer = ServerUrls.getContactsBackupHost();
		serverPath = ServerUrls.getSecondaryRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append(UserSession.getVersionId())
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
				if (types == XmlPullParser.START_TAG) {
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr = parser.getAttributeValue("", "error");
						if (errorCodeStr != null)
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
					} else if ("contact".equalsIgnoreCase(parser.getName())) {
						CallContactInfo contact = new CallContactInfo();
						contact.displayName = parser.getAttributeValue("", "name");
						String phone = parser.getAttributeValue("", "phone");
						if (phone != null && phone.length() > 0)
							contact.phoneList.addAll(Arrays.asList(phone.split(",")));
						contacts.add(contact);
					}
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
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
	 * 服务器上备份的联系人
	 */
	public List<CallContactInfo> getContacts() {
		return contacts;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
