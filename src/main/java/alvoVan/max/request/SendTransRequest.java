package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 发送转账通知: tells the server of a bank transfer made, as "bankCode,account,amount", so that it
 * credits the account once the money arrives.
 */
public final class SendTransRequest extends BaseRequest {

	private String notice;

	public SendTransRequest(Handler handler, String notice) {
		this.handler = handler;
		this.interfaceCode = 4800;
		this.serviceId = 8;
		this.commandCode = "0016";
		this.notice = notice;
		this.maxRetries = 0;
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
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&ap="
				+ encodeParam(UserSession.getAccount() + "," + UserSession.getPassword()) + "&pc=" + encodeParam(notice);
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
