package zalronor.max.voip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MessageListRequest;

/**
 * The service's handler: 265, sent a minute after the registration was lost, and 101, from the
 * login check, log in again; 5696 is the reply of the push poll.
 */
final class RetryHandler extends Handler {
	final VoipService service;

	RetryHandler(VoipService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 265 || msg.what == 101) {
			service.loginAsync();
		} else if (msg.what == 5696) {
			// the push poll's notices (PushReceiver): counted unread, and the next poll asks for newer ones
			MessageListRequest request = (MessageListRequest) msg.obj;
			if (request.getTimestamp().length() != 0) {
				MaxApplication.setTimestamp(request.getTimestamp());
			}
			if (request.getMessages().size() > 0) {
				MaxApplication.changeMessageCount("push", request.getMessages().size());
				LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("updateUnreadMsg"));
			}
		}
	}
}
