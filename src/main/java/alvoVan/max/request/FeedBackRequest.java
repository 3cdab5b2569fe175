package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

/**
 * Sends the user's feedback (si 6, cd 0061): the problem type and the text, as "type:text" in pc.
 * Reported as 5872.
 */
public final class FeedBackRequest extends BaseRequest {

	private final String type;
	private final String content;

	public FeedBackRequest(Handler handler, String type, String content) {
		this.handler = handler;
		this.type = type;
		this.content = content;
		this.commandCode = "0061";
		this.serviceId = 6;
		this.interfaceCode = 5872;
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getUserHost();
		backupServer = ServerUrls.getUserBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserSession.getVersionId() + "&vc="
				+ AppConfig.versionCode + "&ap=" + encodeParam(UserSession.getAccount() + "," + UserSession.getPassword())
				+ "&pc=" + encodeParam(type + ":" + content);
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public final void run() {
		requestWithRetry();
	}

	public String getMessage() {
		return errorMessage;
	}
}
