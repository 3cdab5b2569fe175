package com.zalronor.app.ui.fill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronor.app.fill.HBAlipayApp;
import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.ui.activity.WxPayActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.CardListQueryTask;
import alvoVan.max.project.im.MaxApplication;

final class FillList2ItemClickListener implements android.view.View.OnClickListener {
	final HBFillListApp2 activity;
	final LinearLayout tagLayout;
	final LinearLayout itemLayout;

	FillList2ItemClickListener(HBFillListApp2 activity, LinearLayout itemLayout, LinearLayout tagLayout) {
		this.activity = activity;
		this.itemLayout = itemLayout;
		this.tagLayout = tagLayout;
	}

	public final void onClick(View view) {
		MaxApplication.addActivity(activity);
			if (this.itemLayout.equals(activity.selectedLayout)) {
				String tag = this.tagLayout.getTag().toString();
				String money="";
				if(activity.target!=null){
					money = activity.target.getMoney();
				}
				 
				Bundle bundle = new Bundle(); 
				if ("".equals(tag)) { 
					bundle.putString("CHARGE_TYPE", "1");
					bundle.putString("TITLE","");
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
					ActivityLauncher.start(activity.context, HBHandFillApp.class, bundle);
					
				} 
				else if ("".equals(tag)) {
					bundle.putString("CHARGE_TYPE", "2");
					bundle.putString("TITLE","");
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
					ActivityLauncher.start(activity.context, HBHandFillApp.class, bundle);
					
				}
				else if ("".equals(tag)) {
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					bundle.putString("MONEY", money);
					if(activity.target!=null){
						bundle.putString("fnid", activity.target.getFnid());	
					}
				    ActivityLauncher.start(activity.context, HBAlipayApp.class, bundle);
				} 
				else if ("".equals(tag)) {
					activity.loadingDialog = DialogUtil.showLoadingDialog(activity, activity.getResources().getString(R.string.alert_load_text));
					String cardType = "";
					if (activity.chargeSelf) {
						cardType = "0";
					} else {
						cardType = "1";
					}
					new Thread(new CardListQueryTask( activity.cardQueryHandler,cardType)).start();
					
				} 
				else if ("".equals(tag)) { 
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
		    	    bundle.putString("MONEY", money);
		    	    if(activity.target!=null){
		    	    	 bundle.putString("fnid", activity.target.getFnid());	
		             }
				    ActivityLauncher.start(activity.context, WxPayActivity.class, bundle);
				}
				else if ("官方淘宝直充".equals(tag)) {
					Intent intent=new Intent();
					intent.putExtra("url", "");
					intent.putExtra("title","官方淘宝直充");
					intent.putExtra("isShowDialog", true);
					intent.setClass(activity.context, HBMyInnerWebView.class);
					activity.startActivity(intent);
				}
				else if ("".equals(tag)) {
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			    	bundle.putString("MONEY", money);
			    	 if(activity.target!=null){
			    		 bundle.putString("fnid", activity.target.getFnid());	
			    	 }
				    ActivityLauncher.start(activity.context, HBUnionpayApp.class, bundle);
				}
			}
	}
}
