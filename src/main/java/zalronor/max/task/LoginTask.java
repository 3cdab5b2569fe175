package zalronor.max.task;

import android.os.Handler;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;

/**
 * Logs the signed-in account in again to refresh what the screens show of it (level, balance,
 * servers, update): a good reply becomes the app's login (MaxApplication.getLoginRequest). The
 * handler then gets the reply as message 4160, good or not.
 */
public class LoginTask implements Runnable {

	private final Handler handler;

	public LoginTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		UserInfoRequest request = new UserInfoRequest(null, UserSession.getAccount());
		request.run();
		if (request.isSuccess()) {
			MaxApplication.getInstance().setLoginRequest(request);
		}
		if (handler != null) {
			handler.obtainMessage(4160, request.getErrorCode(), 0, request).sendToTarget();
		}
	}
}
