package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountInfoRequest;

/**
 * The nickname editor's OK button: an empty name is refused; another is saved on the server (state "2").
 */
final class UpdateNameOkListener implements View.OnClickListener {
	final UpdateName activity;

	UpdateNameOkListener(UpdateName activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.nickname = activity.nicknameView.getText().toString().trim();
		if ("".equals(activity.nickname)) {
			new MessageDialog(activity, "昵称不能为空，请重新输入");
			return;
		}
		activity.dialog = DialogUtil.showProgress(activity, "正在保存...");
		new Thread(new AccountInfoRequest(activity.handler, activity.nickname, "2")).start();
	}
}
