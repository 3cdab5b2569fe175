package com.zalronor.app.myapp;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.UserInfoRequest;

/**
 * The account page's answers: the login (LoginTask, 4160) gives the level, then the balance
 * (BalanceRequest, 4640) gives the money and the money given away; a failure says so.
 */
final class ProfileHandler extends Handler {

	final Profile profile;

	ProfileHandler(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4160) {
			UserInfoRequest login = (UserInfoRequest) msg.obj;
			if (!login.isSuccess()) {
				profile.currentLevelText.setText("获取失败");
				profile.leaveMoneyText.setText("获取失败");
				profile.presentMoneyText.setText("获取失败");
				return;
			}
			profile.currentLevelText.setText(profile.levelNames[Profile.clampLevel(login.getUserLevel())]);
			new Thread(new BalanceRequest(this)).start();
		} else if (msg.what == 4640) {
			BalanceRequest balance = (BalanceRequest) msg.obj;
			if (balance.isSuccess()) {
				profile.leaveMoneyText.setText(balance.getLeaveMoney() + "元");
				profile.presentMoneyText.setText(balance.getPresentMoney() + "元");
			} else {
				profile.leaveMoneyText.setText("获取失败");
				profile.presentMoneyText.setText("获取失败");
			}
		}
	}
}
