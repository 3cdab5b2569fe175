/*
 * Turns the 0x1650 talk-length result into the savings display: minutes saved and an estimated
 * amount, both written as HTML into the activity's views.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.sys.HBSaveMoneyActivity;

import alvoVan.max.request.CallListRequest;

public final class SaveMoneyHandler extends Handler {

	final HBSaveMoneyActivity activity;

	public SaveMoneyHandler(HBSaveMoneyActivity hBSaveMoneyActivity) {
		this.activity = hBSaveMoneyActivity;
	}

	@Override
	public final void handleMessage(Message message) {

		int what = message.what;
	
		switch (what) {
			case 0x1650 : // 查询通话时长
	
				CallListRequest resp = (CallListRequest) message.obj;
	
				// The length is parsed and integer-divided by 60, so "150" gives 2. A null length
				// keeps the previous saveTime, and non-numeric text would throw.
				if (resp.getTalkLength() != null) {
	
					activity.saveTime = Long.parseLong(resp.getTalkLength()) / 60;
				}
	
				// The view is looked up again on each message before the formatted time is written
				// into it.
				activity.freeCallTime = (TextView) activity.findViewById(R.id.freeCallTime);
				activity.freeCallTime.setText(Html.fromHtml(activity.getTimeString(activity.saveTime, "gray", false)));
				// The amount is saveTime times 0.225, truncated to an int; for example 10 gives
				// 2.25, shown as 2.
				activity.freeCallMoney.setText(Html.fromHtml("已为您节省" + "<font color=#4EBF28>" + (int)(activity.saveTime * 0.225) + "</font>" + "元"));
	
				break;
		}
	}
	
}
