package zalronor.max.voip;

import android.os.Handler;
import android.os.Message;

/**
 * The service's handler: 265, sent a minute after the registration was lost, logs in again.
 */
final class RetryHandler extends Handler {
	final VoipService service;

	RetryHandler(VoipService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 265) {
			service.loginAsync();
		}
	}
}
