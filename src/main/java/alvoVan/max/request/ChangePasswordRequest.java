package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

/**
 * Changes the signed-in account's password (si 6, cd 0011): the account and its present password in
 * ap, the new one in pc. Reported as 4768.
 */
public final class ChangePasswordRequest extends BaseRequest {

	private final String password;

	public ChangePasswordRequest(Handler handler, String password) {
		this.handler = handler;
		this.password = password;
		this.commandCode = "0011";
		this.serviceId = 6;
		this.interfaceCode = 4768;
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
				+ "&pc=" + encodeParam(password);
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
