package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.Logger;
import alvoVan.max.db.session.UserSession;
import alvoVan.max.db.dao.AppConfig;

public final class BatchRequest extends BaseRequest{

	private String pc;
	private String batchId;

	public BatchRequest(Handler mHandler, String pc, String batchId) {
		this.handler = mHandler;
		
		this.commandCode = "0001";
		this.serviceId = 34;
		this.pc = pc;
		this.batchId = batchId;
		this.requestId = 5168;
		
		initUrls();
		// cacheMode is set after initUrls, so it overrides anything initUrls or the base class
		// set.
		this.cacheMode = 0;
		
	}	
	
	@Override
	protected final void initUrls() {
		//配置请求Url信息
		host = AppConfig.BATCH_HOST;
		// The primary host and the backup host are the same address, so failing over reaches the
		// same host.
		backupHost = AppConfig.BATCH_HOST;
		path = ServerUrls.getRequestPath() + "?";
	}
	
	@Override
	protected final void buildParams() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
							.append("&cd=").append(commandCode)
							.append("&ap=").append(AcInfoEncoder.encode(AcInfoEncoder.encrypt(UserSession.getAccount() + "," + UserSession.getAllianceCode())))
							.append("&batchID=").append(batchId)
							.append("&pc=").append(AcInfoEncoder.encode(AcInfoEncoder.encrypt(pc)))
							.append("&tk=").append(System.currentTimeMillis())
							.append("&vi=").append(UserSession.getVersionId());//应用版本号;
		
		params = mRequestContentSb.toString();
		// The full query string is written to the debug log, including the ap and pc values.
		Logger.debug("httpurl==================>"+params);
	}

	@Override
	protected final void parseResponse() {
		parseDefaultResponse();
	}
	
	
	@Override
	public final void run() {
		execute();
	}
}
