package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 注册Voip服务的后台任务
 *
 */
final class HangUpTask extends AsyncTask {
	/**
	 * Voip代理服务
	 */
	final VoipProxy proxy;

	HangUpTask(VoipProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Calls checkState, so this task registers and does not hang up.
		return VoipProxy.checkState();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = new Message();
		// Sends an empty message with what 0. The result is not passed on, and nothing is sent
		// when the handler is null.
		if (proxy.handler != null) {
			proxy.handler.sendMessage(msg);
		}
	}
}
