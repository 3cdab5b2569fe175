/*
 * AsyncTask that dials the first parameter off the main thread with the session password. It then
 * sends an empty message to the proxy's handler when one is set; the dial result itself is not
 * passed on.
 */
package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 拨打电话的后台任务
 *
 */
final class CallTask extends AsyncTask {
	/**
	 * Voip代理服务
	 */
	final VoipProxy proxy;

	CallTask(VoipProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	protected final Object doInBackground(Object obj[]) {
		return VoipProxy.dial(((String[]) (String[]) obj)[0], UserSession.getPassword());
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = new Message();
		if (proxy.handler != null) {
			proxy.handler.sendMessage(msg);
		}
	}
}
