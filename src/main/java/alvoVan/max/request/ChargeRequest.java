package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 其他充值卡充值: submits a card of a server-listed type. ap is "account,password", the order text
 * "chargeCode,key*value,...", payType "0" for oneself, "1" for another account.
 */
public final class ChargeRequest extends BaseRequest {

	private String order;
	private String payType;
	private String fnid;

	public ChargeRequest(Handler handler, String ap, String order, String payType) {
		this(handler, ap, order, payType, null);
	}

	public ChargeRequest(Handler handler, String ap, String order, String payType, String fnid) {
		this.handler = handler;
		this.interfaceCode = 4832;
		this.serviceId = 1;
		this.commandCode = "0004";
		this.apInfo = encodeParam(ap);
		this.order = order;
		this.payType = payType;
		this.fnid = fnid;
		this.maxRetries = 0;
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getPayServer();
		backupServer = ServerUrls.getPayBackupServer();
		serverPath = ServerUrls.getDefaultPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + UserSession.getVersionId() + "&ap="
				+ apInfo + "&pc=" + encodeParam(order) + "&rt=" + payType + (fnid != null ? "&fnid=" + fnid : "");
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
