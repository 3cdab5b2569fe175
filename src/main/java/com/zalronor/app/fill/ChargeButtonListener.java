package com.zalronor.app.fill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * The title bar's charge button: recharges with the selected way of the list (secondItemLayout,
 * whose tag is the way's key). Card ways open the card screen (HBHandFillApp, card type 1 for
 * China Mobile, 2 for China Unicom), Alipay its screen (HBAlipayApp); a way whose screen is not in
 * the app opens nothing. Without a signed-in account the list closes with a hint.
 */
final class ChargeButtonListener implements View.OnClickListener {
	final HBFillListApp activity;

	ChargeButtonListener(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if ("".equals(UserSession.getAccount()) || "".equals(UserSession.getPassword())) {
			activity.finish();
			new MessageDialog(activity.context, "您还没登录，请返回登录后再充值！");
			return;
		}
		if (activity.secondItemLayout == null) {
			return;
		}
		String key = String.valueOf(activity.secondItemLayout.getTag());
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
		bundle.putString("TITLE", key);
		Class<?> screen = null;
		if ("移动充值卡".equals(key)) {
			bundle.putString("CHARGE_TYPE", "1");
			screen = HBHandFillApp.class;
		} else if ("联通充值卡".equals(key)) {
			bundle.putString("CHARGE_TYPE", "2");
			screen = HBHandFillApp.class;
		} else if ("支付宝充值".equals(key)) {
			screen = HBAlipayApp.class;
		}
		if (screen != null) {
			Intent intent = new Intent(activity.context, screen);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
