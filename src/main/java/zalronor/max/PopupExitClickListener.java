package zalronor.max;

import android.app.Dialog;
import android.view.View;

import com.zalronor.app.model.PushMessage;

/**
 * Closes the push popup without opening the message.
 */
final class PopupExitClickListener implements View.OnClickListener {
	final PushMessage message;
	final Dialog dialog;

	PopupExitClickListener(PushMessage message, Dialog dialog) {
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
