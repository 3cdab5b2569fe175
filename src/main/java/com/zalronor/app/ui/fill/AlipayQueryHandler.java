package com.zalronor.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import java.util.ArrayList;

import alvoVan.max.request.AlipayPayRequest;

//请求网络后，展示内容
	final class AlipayQueryHandler extends Handler {
		final HBAlipayApp activity;

		AlipayQueryHandler(HBAlipayApp activity) {
			this.activity = activity;
		}

		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5760:
				AlipayPayRequest alipayquery = (AlipayPayRequest) msg.obj;
				DialogUtil.dismissDialog(activity.loadingDialog);
				if (alipayquery.isRequestSuccess()) {
					ArrayList<AlipayOrder> items = alipayquery.notifications;
					if(items==null || items.size()==0){
						 new MessageDialog(activity, alipayquery.getMessage());
						 return;
					}
					activity.startAlipay(items.get(0)); //请求网络成功，发起支付
		    	} else {
		    		 new MessageDialog(activity, alipayquery.getMessage());
		    	}
				break;
			}
		}
	}
