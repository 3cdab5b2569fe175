package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.session.UserSession;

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
		this.requestId = 5248;
		
		initUrls();
		// cacheMode 0 is set after initUrls, so it takes precedence over any earlier setting.
		this.cacheMode = 0;
		
	}	
	
	@Override
	protected final void initUrls() {
		//配置请求Url信息
		host = ServerUrls.getBusinessHost();
		backupHost = ServerUrls.getBusinessBackupHost();
		path = ServerUrls.getRequestPath() + "?";
	}
	
	@Override
	protected final void buildParams() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
							.append("&cd=").append(commandCode)
							.append("&ap=").append(AcInfoEncoder.encode((UserSession.getAccount() + "," + UserSession.getAllianceCode())))
							.append("&vi=").append(UserSession.getVersionId())//应用版本号;
							.append("&callback=khd")
							.append("&ct=").append(ct);
		
		params = mRequestContentSb.toString();
	}

	@Override
	protected final void parseResponse() {
		try {
			JSONObject parser = new JSONObject(response);
			if(parser.has("error")){
				String errorCodeStr = parser.getString("error");
				// The error is stored in errorCode and not in resultCode. An empty value becomes
				// -1, and a missing key leaves it 0.
				this.errorCode = (errorCodeStr != null && errorCodeStr.length() > 0) ? Integer.parseInt(errorCodeStr) : -1;
			}
			if(parser.has("description")){
				String description = parser.getString("description");
				this.description = description == null ? "" : description;
			}
		} catch (JSONException e) {
			// A JSON failure is only logged: errorCode and description keep whatever values they
			// had before.
			e.printStackTrace();
		}
	}

	
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public final void run() {
		execute();
	}
}
