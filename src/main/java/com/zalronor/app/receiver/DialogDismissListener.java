package com.zalronor.app.receiver;

import android.view.View;

/** Closes the push message dialog. */
final class DialogDismissListener implements View.OnClickListener {
    final JpushReceiver receiver;

    DialogDismissListener(JpushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.dialog.dismiss();
    }
}
