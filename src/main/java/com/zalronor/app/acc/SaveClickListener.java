package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountInfoRequest;

/**
 * The QQ editor's save button: an empty number is refused; another is saved on the server (state "1").
 */
final class SaveClickListener implements View.OnClickListener {
	final EditAccActivity activity;

	SaveClickListener(EditAccActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String qq = activity.accountQqInput.getText().toString().trim();
		if ("".equals(qq)) {
			new MessageDialog(activity, "请输入您的QQ号码");
			return;
		}
		activity.accountState = "1";
		activity.loadingDialog = DialogUtil.showProgress(activity, "正在保存...");
		new Thread(new AccountInfoRequest(activity.saveHandler, qq, activity.accountState)).start();
	}
}
