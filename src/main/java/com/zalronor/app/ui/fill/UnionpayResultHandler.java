/*
 * Handles a UnionpayPayTask result for HBUnionpayApp. It always dismisses the loading dialog
 * first. On success with a trade number, it passes the activity, PayActivity.class, that number
 * and payTn to com.unionpay.a_2.a. On failure with a non-empty message, it shows that message.
 */
package com.zalronor.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.MessageDialog;
import com.unionpay.uppay.PayActivity;

import alvoVan.max.request.UnionpayPayTask;

	//网络请求结果的内容展示
	final class UnionpayResultHandler extends Handler {
		final HBUnionpayApp activity;

		UnionpayResultHandler(HBUnionpayApp activity) {
			this.activity = activity;
		}

		public final void handleMessage(Message msg) {
			activity.loadingDialog.dismiss();

			UnionpayPayTask task = (UnionpayPayTask) msg.obj;
			// A null obj, or a success with no trade number, just closes the dialog.
			if (task != null) {
				if (task.isSuccess()) {
					if (task.getTradeNo() != null) {
						// 通过银联工具类启动支付插件
						com.unionpay.a_2.a(activity, PayActivity.class, task.getTradeNo(), activity.payTn);
					}
				} else if (task.getMessage() != null && task.getMessage().length() > 0) {
					 new MessageDialog(activity, task.getMessage());
				}
			}

			super.handleMessage(msg);
		}
	}
