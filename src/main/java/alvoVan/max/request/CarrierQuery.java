package alvoVan.max.request;

import android.content.Context;
import android.os.Bundle;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.ui.activity.HBOperatorsActivity;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

/**
 * 查询流量 set-up: marks the signed-in account's carrier (si 6, cd 0062): the province and carrier
 * code that the operators screen was started with and the brand typed or picked there, in pc as
 * "province:p|carrier:c|brand:b". Reported as 5524 to the screen's handler.
 */
public final class CarrierQuery extends BaseRequest {

	private final String carrier;

	public CarrierQuery(Context context, HBOperatorsActivity activity, String brand) {
		this.handler = activity.handler;
		Bundle extras = activity.getIntent().getExtras() == null ? new Bundle() : activity.getIntent().getExtras();
		this.carrier = "province:" + extras.getString("province", "") + "|carrier:" + extras.getInt("carrierCode")
				+ "|brand:" + brand.trim();
		this.apInfo = AcInfoEncoder.getAppInfo(context);
		this.commandCode = "0062";
		this.serviceId = 6;
		this.interfaceCode = 5524;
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
				+ AppConfig.versionCode + "&ap=" + apInfo + "&pc=" + encodeParam(carrier);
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
