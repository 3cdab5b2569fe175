/*
 * Processes callback results and the low-balance dialog's buttons for HBCallBackView. A what-4544
 * message carries a CallbackRequest with its outcome in arg1: 0 is success, -2 offers a top-up,
 * and anything else shows the error and closes the view. Messages 1 and 2 are the button ids given
 * to DialogUtil.showDialog.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.call.HBCallBackView;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.CallbackRequest;

public final class CallBackViewHandler extends Handler
{
	final HBCallBackView view;

	public CallBackViewHandler(HBCallBackView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 4544: {
			CallbackRequest request = (CallbackRequest) msg.obj;
			int result = msg.arg1;

			if (result == 0) {
				HBCallBackView.handleCallSuccess(view);

				// On success a call record is written either as an outgoing record with a name or
				// as a plain record, depending on recordEnabled.
				if (view.recordEnabled)
					RecordDao.addOutgoingRecord(view.phone, view.name);
				else
					RecordDao.addRecord(view.phone, false, false, 0L);
			} else if (result == -2) {
				if (view.finished)
					break;
				// Removing the pending timeout task keeps the view from being finished while the
				// top-up dialog is open.
				view.handler.removeCallbacks(view.timeoutTask);
				view.util = DialogUtil.showDialog( view.context,view.handler, "提示", "您的余额已不足，立即充值优惠多，充得多送更多，马上充值？", "确定", "取消", 1, 2);
				view.util.show();
			} else {
				if (!view.finished)
					new MessageDialog(view.context, request.getErrorMessage());
				view.finish();
			}
			break;
		}
		case 1: {
			DialogUtil.dismiss(view.util);
			// A null or empty account leads to registration instead of the top-up list; the view
			// finishes either way.
			if (UserSession.getAccount() == null || "".equals(UserSession.getAccount())) {
				ActivityLauncher.launch(view.context, UserRegisterApp.class, null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(view.context, HBFillListApp.class, bundle);
			}
			view.finish();
			break;
		}
		case 2: {
			DialogUtil.dismiss(view.util);
			view.finish();
			break;
		}
		default: {

		}
		}
	}
}
