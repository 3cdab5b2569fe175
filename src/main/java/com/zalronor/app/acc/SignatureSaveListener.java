package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountInfoRequest;

/**
 * The signature editor's save button: an empty signature is refused; another is saved on the server (state "3").
 */
final class SignatureSaveListener implements View.OnClickListener {
	final UpdateSignature activity;

	SignatureSaveListener(UpdateSignature activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.signature = activity.signEdit.getText().toString().trim();
		if ("".equals(activity.signature)) {
			new MessageDialog(activity, "签名不能为空，请重新输入");
			return;
		}
		activity.dialog = DialogUtil.showProgress(activity, "正在保存...");
		new Thread(new AccountInfoRequest(activity.handler, activity.signature, "3")).start();
	}
}
