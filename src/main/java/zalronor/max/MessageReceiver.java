package zalronor.max;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

/**
 * A tap on a push notification ("notifyBroadcast"): the message counts as read and its screen
 * ("useIntent") opens.
 */
final class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		if (type != null && MaxApplication.getMessageCount(type) > 0) {
			MaxApplication.changeMessageCount(type, -1);
		}
		Intent useIntent = intent.getParcelableExtra("useIntent");
		if (useIntent != null) {
			context.startActivity(useIntent);
		}
	}
}
