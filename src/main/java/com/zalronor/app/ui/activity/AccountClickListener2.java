/*
 * Routes taps on the account screen's menu rows by comparing each view's tag string with label and
 * tag fields held by the shared HBAccServices instance. Most branches open another activity,
 * either through an Intent carrying a Bundle of extras or through ActivityLauncher. One branch
 * instead runs a LoginRequest on a background thread and shows a progress dialog. The listener
 * keeps no state of its own beyond that HBAccServices reference.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBAccServices;
import com.zalronor.app.acc.HBAccUpdatePwdApp;
import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.tools.HBAboutActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import alvoVan.max.request.LoginRequest;

public final class AccountClickListener2 implements OnClickListener {
	final HBAccServices accountApp;
	
	public AccountClickListener2(HBAccServices accountApp){
		this.accountApp=accountApp;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag is checked against each field in turn, so the first match wins. A tag that
		// matches none of them does nothing, and the Bundle created below is then left unused.
		String tag = view.getTag().toString();
		Bundle bundle = new Bundle();
		if(tag.equals(accountApp.changePwdLabel)) {
			bundle.putString("title", accountApp.changePwdLabel);
			Intent intent = new Intent(accountApp.context, HBAccUpdatePwdApp.class);
			intent.putExtras(bundle);
			accountApp.startActivity(intent);
		} else if(tag.equals(accountApp.recoverPwdLabel)) {
			// The request runs on a new thread and reports back through the activity's handler.
			// The progress dialog is kept in accountApp.accountHelper, where other code working
			// with the same HBAccServices can reach it.
			LoginRequest request = new LoginRequest(accountApp.handler, 
					4608);
			new Thread(request).start();
			accountApp.accountHelper = DialogUtil.showProgress(accountApp.context, "正在处理,请稍候...");
		} else if(tag.equals(accountApp.editProfileLabel)) {
			ActivityLauncher.launch(accountApp.context, PersonalInfoActivity.class, null);
		} else if(tag.equals(accountApp.switchAccountTag)) {
			bundle.putBoolean("SwitchAccount", true);
			Intent intent = new Intent(accountApp.context, UserLoginApp.class);
			intent.putExtras(bundle);
			accountApp.startActivity(intent);
		} else if(tag.equals(accountApp.registerTag)) {
			// 注册账号
			bundle.putBoolean("isAutoRegister", false);
			Intent intent = new Intent(accountApp.context, UserRegisterApp.class);
			intent.putExtras(bundle);
			accountApp.startActivity(intent);
		} else if(tag.equals(accountApp.aboutTag)) {
			bundle.putString("title", accountApp.getString(R.string.about));
			Intent intent = new Intent(accountApp.context, HBAboutActivity.class);
			intent.putExtras(bundle);
			accountApp.startActivity(intent);
		} else if(tag.equals(accountApp.blackListTag)) {
			ActivityLauncher.launch(accountApp.context, BlackListManagerApp.class, null);
		} else if(tag.equals(accountApp.queryBalanceLabel)){
			ActivityLauncher.launch(accountApp.context, HBQueryBalance.class, null);
		}
	}
}
