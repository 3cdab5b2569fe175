package com.zalronor.app.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zalronor.app.R;

import alvoVan.max.request.BalanceRequest;

/**
 * Shows the account's money on a screen that has the balance texts (moneytext, presenttext):
 * first the balance the last login reported, then what the server's balance query
 * (BalanceRequest) answers: the balance and the gift money.
 */
public class BalanceHelper {

	private final Context context;

	public BalanceHelper(Context context) {
		this.context = context;
	}

	public void update(float balance) {
		Activity activity = (Activity) context;
		final TextView moneyText = (TextView) activity.findViewById(R.id.moneytext);
		final TextView presentText = (TextView) activity.findViewById(R.id.presenttext);
		moneyText.setText(String.format("%.2f", balance));
		new Thread(new BalanceRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				BalanceRequest request = (BalanceRequest) msg.obj;
				if (request.isSuccess()) {
					moneyText.setText(request.getLeaveMoney());
					presentText.setText(request.getPresentMoney());
				}
			}
		})).start();
	}
}
