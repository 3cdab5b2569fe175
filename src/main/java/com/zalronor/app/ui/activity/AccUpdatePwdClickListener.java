/*
 * Handles the OK button on the change-password screen. It checks the new-password fields of
 * HBAccUpdatePwdApp and, if they pass, runs a ChangePasswordRequest on a new thread whose result
 * goes to the screen's handler.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBAccUpdatePwdApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.ChangePasswordRequest;

public final class AccUpdatePwdClickListener implements View.OnClickListener{
	final HBAccUpdatePwdApp app;
	public AccUpdatePwdClickListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok_btn:

			// An empty new password is rejected before the match check, so two empty fields never
			// start a request.
			if(app.newPwdEdit.getText().toString().equals("")){
				new MessageDialog(app.activity, "输入的新密码为空，请重新输入。");
				return;
			}

			if(app.newPwdEdit.getText().toString().equals(
					app.renewPwdEdit.getText().toString())){
				// The progress dialog is stored on the screen so that AccUpdatePwdHandler can
				// dismiss it when the result arrives.
				app.dialogHelper = DialogUtil.showProgress(app,  app.getResources().getString(R.string.alert_request_handle));
				ChangePasswordRequest request = new ChangePasswordRequest(app.handler, app.newPwdEdit.getText().toString());
				Thread thread = new Thread(request);
				thread.start();
			}else{
				new MessageDialog(app.activity, "您输入的修改密码不一致，请核对后再修改。");
			}

			break;

		}
	}
}
