/*
 * Handles a click on one payment-method row of HBFillListApp, and acts only when that row is the
 * activity's selectedLayout. The method comes from the tag of tagLayout. Most branches put
 * CHARGE_SELF, MONEY (empty when there is no target) and the target's fnid into a Bundle and
 * launch a screen through ActivityLauncher. The 更多充值卡 branch instead starts a CardListQueryTask
 * that reports to activity.cardQueryHandler, and the 官方淘宝直充 branch opens HBMyInnerWebView with a
 * plain Intent.
 */
package com.zalronor.app.ui.fill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronor.app.R;
import com.zalronor.app.fill.HBAlipayApp;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.ui.activity.WxPayActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.CardListQueryTask;
import alvoVan.max.project.im.MaxApplication;

public final class FillList2ItemClickListener implements android.view.View.OnClickListener {
	final HBFillListApp activity;
	final LinearLayout tagLayout;
	final LinearLayout itemLayout;

	public FillList2ItemClickListener(HBFillListApp activity, LinearLayout itemLayout, LinearLayout tagLayout) {
		this.activity = activity;
		this.itemLayout = itemLayout;
		this.tagLayout = tagLayout;
	}

	public final void onClick(View view) {
		// This registers the activity with MaxApplication on every click, even when the row is not
		// selected and nothing else happens.
		MaxApplication.addActivity(activity);
			if (this.itemLayout.equals(activity.selectedLayout)) {
				// tagLayout must carry a tag, or toString throws. A tag that matches no branch
				// below does nothing.
				String tag = this.tagLayout.getTag().toString();
				String money="";
				if(activity.target!=null){
					money = activity.target.getMoney();
				}
				 
				Bundle bundle = new Bundle(); 
				if ("移动充值卡".equals(tag)) { 
					// CHARGE_TYPE "1" and "2" are the only difference between the two card
					// branches that open HBHandFillApp.
					bundle.putString("CHARGE_TYPE", "1");
					bundle.putString("TITLE",tag);
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
					ActivityLauncher.launch(activity.context, HBHandFillApp.class, bundle);
					
				} 
				else if ("联通充值卡".equals(tag)) {
					bundle.putString("CHARGE_TYPE", "2");
					bundle.putString("TITLE",tag);
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
					ActivityLauncher.launch(activity.context, HBHandFillApp.class, bundle);
					
				}
				else if ("支付宝充值".equals(tag)) {
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
				    ActivityLauncher.launch(activity.context, HBAlipayApp.class, bundle);
				} 
				else if ("更多充值卡".equals(tag)) {
					// Stored in loadingHelper so the card-query handler can dismiss it when the
					// task returns.
					activity.loadingHelper = DialogUtil.showProgress(activity, activity.getResources().getString(R.string.alert_load_text));
					String cardType = "";
					// cardType is "0" when charging one's own account and "1" when charging
					// another.
					if (activity.chargeSelf) {
						cardType = "0";
					} else {
						cardType = "1";
					}
					new Thread(new CardListQueryTask( activity.cardQueryHandler,cardType)).start();
					
				} 
				else if ("微信支付".equals(tag)) { 
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
		    	    bundle.putString("MONEY", money);
		    	    if(activity.target!=null){
		    	    	 bundle.putString("fnid", activity.target.getFnid());	
		             }
				    ActivityLauncher.launch(activity.context, WxPayActivity.class, bundle);
				}
				else if ("官方淘宝直充".equals(tag)) {
					Intent intent=new Intent();
					// This branch passes no CHARGE_SELF, money or fnid. The web view gets only an
					// empty url, a title and isShowDialog set to true.
					intent.putExtra("url", "");
					intent.putExtra("title","官方淘宝直充");
					intent.putExtra("isShowDialog", true);
					intent.setClass(activity.context, HBMyInnerWebView.class);
					activity.startActivity(intent);
				}
				else if ("银联充值".equals(tag)) {
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			    	bundle.putString("MONEY", money);
			    	 if(activity.target!=null){
			    		 bundle.putString("fnid", activity.target.getFnid());	
			    	 }
				    ActivityLauncher.launch(activity.context, HBUnionpayApp.class, bundle);
				}
				else if ("银行转账".equals(tag)) {
					// Bank transfer receives only MONEY, without CHARGE_SELF or fnid.
					bundle.putString("MONEY", money);
					ActivityLauncher.launch(activity.context, HBTransAccApp.class, bundle);
				}
			}
	}
}
