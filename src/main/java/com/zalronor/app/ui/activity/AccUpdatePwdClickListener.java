package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.ChangePasswordRequest;

final class AccUpdatePwdClickListener implements View.OnClickListener{
	final HBAccUpdatePwdApp app;
	AccUpdatePwdClickListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:

			if(app.newPasswordInput.getText().toString().equals("")){
				new MessageDialog(app.context, "输入的新密码为空，请重新输入。");
				return;
			}

			if(app.newPasswordInput.getText().toString().equals(
					app.confirmPasswordInput.getText().toString())){
				app.progressDialog = DialogUtil.showProgress(app,  app.getResources().getString(R.string.alert_request_handle));
				ChangePasswordRequest request = new ChangePasswordRequest(app.handler, app.newPasswordInput.getText().toString());
				Thread thread = new Thread(request);
				thread.start();
			}else{
				new MessageDialog(app.context, "您输入的修改密码不一致，请核对后再修改。");
			}

			break;

		}
	}
}
