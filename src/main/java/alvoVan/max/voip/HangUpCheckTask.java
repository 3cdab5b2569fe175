/*
 * AsyncTask that runs VoipProxy.checkRinging off the main thread, then sends an empty message to
 * the proxy's handler, which must be set by that time.
 */
package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 挂断电话的后台任务
 *
 */
final class HangUpCheckTask extends AsyncTask {
	/**
	 * Voip代理服务
	 */
	final VoipProxy proxy;

	HangUpCheckTask(VoipProxy proxy) {
		super();
		this.proxy = proxy;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return VoipProxy.checkRinging();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = new Message();
		proxy.handler.sendMessage(msg);
	}

}
