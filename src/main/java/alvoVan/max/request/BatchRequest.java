/*
 * Sends a batch query to the batch host and reads only the error fields of the reply. The
 * constructor fixes the service, command and interface codes, keeps pc and batchId, and calls
 * initServer. run hands control to requestWithRetry, which relies on buildQuery for the query
 * string and on parseResponse for the result. The account, the password and pc are each encrypted
 * and then encoded before they go into the query.
 */
package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.Logger;
import alvoVan.max.db.UserDataStore.UserSession;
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
		this.interfaceCode = 5168;
		
		initServer();
		// cacheMode is set after initServer, so it overrides anything initServer or the base class
		// set.
		this.cacheMode = 0;
		
	}	
	
	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = AppConfig.BATCH_HOST;
		backupServer = AppConfig.BATCH_HOST;
		// Primary and backup both point at the same batch host.
		serverPath = ServerUrls.getRequestPath() + "?";
	}
	
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
							.append("&cd=").append(commandCode)
							.append("&ap=").append(AcInfoEncoder.encode(AcInfoEncoder.encrypt(UserSession.getAccount() + "," + UserSession.getPassword())))
							.append("&batchID=").append(batchId)
							.append("&pc=").append(AcInfoEncoder.encode(AcInfoEncoder.encrypt(pc)))
							.append("&tk=").append(System.currentTimeMillis())
							.append("&vi=").append(UserSession.getVersionId());//应用版本号;
		
		queryString = mRequestContentSb.toString();
		// The whole query is written to the debug log, including the encoded ap and pc values.
		Logger.debug("httpurl==================>"+queryString);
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
