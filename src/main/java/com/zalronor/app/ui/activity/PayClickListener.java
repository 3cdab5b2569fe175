/*
 * Click handler for the WeChat pay screen. The right title button reads the amount and the target
 * account, checks that WeChat is installed and supports the API, and then starts a background
 * order request that reports to the screen's handler. The left title area closes the screen.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.WechatPayRequest;

final class PayClickListener implements android.view.View.OnClickListener {
    final WxPayActivity payActivity;

    PayClickListener(WxPayActivity activity) {
        payActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.common_btn_right:
            // The shown amount has its unit character removed and is trimmed. For example, "50元 "
            // becomes "50".
            payActivity.money = payActivity.moneyView.getText().toString().replace("元", "").trim();
            if (payActivity.money != null) {
                String s = WxPayActivity.getChargeAccount(payActivity, payActivity.chargeSelf);
                // A null or empty account stops the flow with a message dialog, and no request is
                // sent.
                if (s == null || "".equals(s)) {
                    new MessageDialog(payActivity, "请输入要充值的账号");
                    return;
                }
                // The pay screen is registered as the application's current activity before the
                // request starts.
                MaxApplication.setCurrentActivity(payActivity);
                if (payActivity.wxApi.isWXAppInstalled() && payActivity.wxApi.isWXAppSupportAPI()) {
                    (new Thread(new WechatPayRequest(payActivity.handler, s, payActivity.money, payActivity.chargeSelf, payActivity.fnId, payActivity.appId))).start();
                    // The progress dialog is kept on the activity so that PayHandler can dismiss
                    // it when the order result arrives.
                    payActivity.loadingDialog = DialogUtil.showProgress(payActivity, "正在获取数据...");
                } else {
                    new MessageDialog(payActivity, "您还没有安装微信，或您的微信版本不支持此功能，请在官网下载最新版微信。。。");
                }
            }
            return;
        case R.id.title_bar_left_layout:
            payActivity.finish();
            return;
        }
    }
}
