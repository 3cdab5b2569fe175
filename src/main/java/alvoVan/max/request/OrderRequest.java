package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 充值卡充值: submits one recharge card. The order text is
 * "userId,[phone,]cardNumber*amount,password" (the phone only when charging another account),
 * sent encrypted as pc; cardType is the card's carrier, requestType "0" for oneself, "1" for
 * another account.
 */
public final class OrderRequest extends BaseRequest {

	private String order;
	private String cardType;
	private String requestType;
	private String fnid;

	public OrderRequest(Handler handler, String order, String cardType, String requestType, String fnid) {
		this.handler = handler;
		this.interfaceCode = 4816;
		this.serviceId = 1;
		this.commandCode = "0003";
		this.order = order;
		this.cardType = cardType;
		this.requestType = requestType;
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
		StringBuffer sb = new StringBuffer();
		sb.append("si=").append(serviceId)
		.append("&cd=").append(commandCode)
		.append("&vi=").append(UserSession.getVersionId())
		.append("&ap=").append(encodeParam(ActivityLauncher.getAcInfo()))
		.append("&pc=").append(encodeParam(order))
		.append("&ct=").append(cardType)
		.append("&rt=").append(requestType);
		if (fnid != null) {
			sb.append("&fnid=" + fnid);
		}
		this.queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		parseErrorResponse();
	}

	/**
	 * 卡号: the part of the order text between the last comma before '*' and '*'.
	 */
	public final String getCardNumber() {
		String card = order.substring(0, order.indexOf('*'));
		return card.substring(card.lastIndexOf(',') + 1);
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
