package alvoVan.max.request;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * 备份通讯录: uploads the contacts as &lt;contacts&gt;&lt;contact name phone/&gt;...&lt;/contacts&gt;
 * (several numbers joined by commas) in the form field "contacts"; the server keeps this list in
 * place of the one it had.
 */
public final class BackupResult extends BaseRequest {

	private ArrayList<CallContactInfo> contacts;

	public BackupResult(final Handler mHandler, ArrayList<CallContactInfo> contacts) {
		this.handler = mHandler;
		this.contacts = contacts;

		this.commandCode = "0001";
		this.serviceId = 19;
		this.interfaceCode = 4176;
		this.requestMethod = 1;
		this.apInfo = encodeParam(ActivityLauncher.getAcInfo());

		initServer();
	}

	@Override
	protected final void initServer() {
		// Same hosts and path as ContactsRequest (the server's count).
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

		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startTag("", "contacts");
			for (CallContactInfo contact : contacts) {
				serializer.startTag("", "contact");
				serializer.attribute("", "name", contact.displayName == null ? "" : contact.displayName);
				serializer.attribute("", "phone", TextUtils.join(",", contact.phoneList));
				serializer.endTag("", "contact");
			}
			serializer.endTag("", "contacts");
			serializer.endDocument();
			requestBody = "contacts=" + URLEncoder.encode(writer.toString(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
	}

	/** Stops the upload: no retry follows and the handler is not told. */
	public final void stop() {
		cancelled = true;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
