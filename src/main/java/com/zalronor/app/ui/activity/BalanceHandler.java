/*
 * Receives the 0x1220 balance result on the handler's thread. On success it writes account, money,
 * bonus, score, level and offer text into the activity's views; on failure it shows the request's
 * error in a dialog.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BalanceRequest;

public final class BalanceHandler
		extends
			Handler {

	final HBQueryBalance activity;

	public BalanceHandler(HBQueryBalance hBQueryBalanceActivity) {
		this.activity = hBQueryBalanceActivity;
	}

	@Override
	public final void handleMessage(Message message) {

		super.handleMessage(message);

		switch (message.what) {

			case 0x1220 : // 查询余额请求的返回

				BalanceRequest resp = (BalanceRequest) message.obj;
				if (resp.isSuccess()) {

					activity.accountView.setText(UserSession.getAccount());
					activity.moneyView.setText(resp.getLeaveMoney()
							+ "元");
					activity.persentView.setText(resp.getPresentMoney()
							+ "元");
					activity.scoreView.setText(resp.getScore() + "");
					// The raw user level is mapped by toUserTypeIndex to an index into
					// userTypeNames; an index outside that array would throw.
					activity.levelView.setText(activity.userTypeNames[HBQueryBalance
							.toUserTypeIndex(resp.getUserLevel())]);
					activity.favourInfoView.setText(resp.getTextBody());
					// "0" and "0.0" both mean no expiry date. In that case the view keeps whatever
					// text it already had, so a date only shows when one exists.
					if (!resp.getLeaveMoneyDate().equals("0")
							&& !resp.getLeaveMoneyDate().equals("0.0")) {
						activity.moneyExpireDateView.setText(resp
								.getLeaveMoneyDate()
								+ "到期");
					}
					if (!resp.getPresentMoneyDate().equals("0")
							&& !resp.getPresentMoneyDate().equals("0.0")) {
						activity.persentExpireDateView.setText(resp
								.getPresentMoneyDate()
								+ "到期");
					}

				} else {

					new MessageDialog(activity, resp.getErrorMessage());
				}

				break;
		}
	}

}
