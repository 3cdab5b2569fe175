/*
 * Finishes the activity held by the given OperationReserveHandler when the dialog it is set on is
 * cancelled, reading that field at cancel time.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;

final class OperationReserveCancelListener implements DialogInterface.OnCancelListener {
    final OperationReserveHandler handler;

    OperationReserveCancelListener(final OperationReserveHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        handler.activity.finish();
    }
}
