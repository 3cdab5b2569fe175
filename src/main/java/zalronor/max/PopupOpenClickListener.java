package zalronor.max;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalronor.app.model.PushMessage;

/**
 * Closes the push popup and opens the message's screen.
 */
final class PopupOpenClickListener implements View.OnClickListener {
	final PushMessage message;
	final Intent intent;
	final Dialog dialog;

	PopupOpenClickListener(PushMessage message, Intent intent, Dialog dialog) {
		this.message = message;
		this.intent = intent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.getContext().startActivity(intent);
	}
}
