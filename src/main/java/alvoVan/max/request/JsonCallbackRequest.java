package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.UserDataStore.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackRequest extends BaseRequest{
	
	private int errorCode;
	private String ct;

	public JsonCallbackRequest(Handler mHandler, String ct) {
		this.handler = mHandler;
		
		this.commandCode = "0057";
		this.serviceId = 6;
		this.ct = ct;
		this.interfaceCode = 5248;
		
		initServer();
		// cacheMode 0 is set after initServer, so it takes precedence over any earlier setting.
		this.cacheMode = 0;
		
	}	
	
	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = ServerUrls.getBusinessHost();
		backupServer = ServerUrls.getBusinessBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}
	
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
							.append("&cd=").append(commandCode)
							.append("&ap=").append(AcInfoEncoder.encode((UserSession.getAccount() + "," + UserSession.getPassword())))
							.append("&vi=").append(UserSession.getVersionId())//应用版本号;
							.append("&callback=khd")
							.append("&ct=").append(ct);
		
		queryString = mRequestContentSb.toString();
	}

	@Override
	protected final void parseResponse() {
		try {
			JSONObject parser = new JSONObject(responseBody);
			if(parser.has("error")){
				String errorCodeStr = parser.getString("error");
				// The error is stored in this class's own errorCode, not in BaseRequest's. An empty value becomes
				// -1, and a missing key leaves it 0.
				this.errorCode = (errorCodeStr != null && errorCodeStr.length() > 0) ? Integer.parseInt(errorCodeStr) : -1;
			}
			if(parser.has("description")){
				String description = parser.getString("description");
				this.errorMessage = description == null ? "" : description;
			}
		} catch (JSONException e) {
			// A JSON failure is logged and errorCode becomes -1; errorMessage keeps whatever value it
			// had before.
			e.printStackTrace();
			this.errorCode = -1;
		}
	}

	
	public int getErrorCode() {
		return errorCode;
	}

	/** 1 when the server took the code (its JSON error is 0), else 0. */
	public int getStatus() {
		return isHttpOk() && errorCode == 0 ? 1 : 0;
	}

	public String getMessage() {
		return errorMessage;
	}
	
	@Override
	public final void run() {
		requestWithRetry();
	}
}
