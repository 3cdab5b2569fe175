package zalronor.max.net;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BaseRequest;

/**
 * Checks that the given server answers (the network probe, si 5, cd 0001). The handler gets
 * message 4400 with the probe: isSuccess() when the server answered.
 */
public final class ServerCheckTask extends BaseRequest {

	public ServerCheckTask(Handler handler, String serverAddress) {
		this.handler = handler;
		this.primaryServer = serverAddress;
		this.backupServer = serverAddress;
		this.serverPath = ServerUrls.getDefaultPath() + "?";
		this.serviceId = 5;
		this.commandCode = "0001";
		this.interfaceCode = 4400;
		this.maxRetries = 0;
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&pn=" + UserSession.getPhoneNumber()
				+ "&tk=" + System.currentTimeMillis();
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
