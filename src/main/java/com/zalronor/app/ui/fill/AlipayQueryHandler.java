/*
 * Receives the finished order query as message what 5760 with an AlipayPayRequest in obj. It
 * dismisses the loading dialog opened by AlipaySubmitListener, then either starts payment through
 * HBAlipayApp.pay or shows the request's error message in a dialog.
 */
package com.zalronor.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBAlipayApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import java.util.ArrayList;

import alvoVan.max.request.AlipayPayRequest;

//请求网络后，展示内容
	public final class AlipayQueryHandler extends Handler {
		final HBAlipayApp activity;

		public AlipayQueryHandler(HBAlipayApp activity) {
			this.activity = activity;
		}

		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5760:
				AlipayPayRequest alipayquery = (AlipayPayRequest) msg.obj;
				DialogUtil.dismiss(activity.loadingHelper);
				if (alipayquery.isSuccess()) {
					ArrayList<AlipayOrder> items = alipayquery.notifications;
					// A successful request with a null or empty list still counts as a failure.
					// Only the first order is ever paid.
					if(items==null || items.size()==0){
						 new MessageDialog(activity, alipayquery.getErrorMessage());
						 return;
					}
					HBAlipayApp.pay(activity, items.get(0)); //请求网络成功，发起支付
		    	} else {
		    		 new MessageDialog(activity, alipayquery.getErrorMessage());
		    	}
				break;
			}
		}
	}
