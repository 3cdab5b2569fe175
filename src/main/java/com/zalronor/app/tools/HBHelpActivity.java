/*
 * Shows the help centre, a titled screen whose list gets a HelpAdapter. When the screen was opened
 * with the "notify" extra and the application has no main screen, back first starts HBMainScreen,
 * so the user lands there rather than leaving the app.
 */
package com.zalronor.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;

import alvoVan.max.project.im.MaxApplication;

public class HBHelpActivity extends Activity{
	private boolean fromNotify = false;
	
	private HelpAdapter helpAdapter;

	/**
	 * Each answers[i] answers questions[i]; both arrays hold eleven entries in the same order.
	 */
	String[] questions = { 
			"1.畅聊宝电话的标准资费是多少？", 
			"2.如何使用畅聊宝拨打电话？", 
			"3.畅聊宝会扣除手机费用吗？", 
			"4.使用畅聊宝打电话需要联网吗？",
			"5.如何成为畅聊宝VIP用户？", 
			"6.用户账户内的金额如何使用？",
			"7.什么是个性彩印？", 
			"8.什么是好友天气？",
			"9.怎么开通个性彩印、好友天气？",
			"10.怎么绑定新手机号码？", 
			"11.更多问题？" };

	String[] answers = { "\t畅聊宝电话无月租、无漫游费用，国内通话为0.15元/分钟，同时您可通过充值赠送获得更多话费优惠折扣。",

	"\t手机号直接拨打，无论是否本地固话都需要加拨区号。系统会回拨您注册的手机号码，此时可能是陌生号码或未知号码来电，请您放心接听。接听后即可拨通对方号码。",

	"\t使用畅聊宝消费的费用会从您的畅聊宝账户中扣除，绝不会扣除手机话费。",

	"\t畅聊宝是网络电话，打电话需要联网。支持WiFi/3G/2G方式，每次通话前的请求流量小于1K，通话接通后无需消耗流量费用，流量费用由运营商收取，建议您开通流量套餐或在WiFi下使用。",

	"\t进入软件-我-充值，选择充值方式和充值金额，充值成功即成为畅聊宝VIP用户。根据充值金额不同，将成为不同等级的VIP用户。VIP用户可获得VIP语音高质量通道、国内通话最优惠套餐等高级服务。请您密切关注每月的最新优惠。",

	"\t账户分为基本账户和赠送账户。使用的具体规则是：1.本金账户:用户在首次注册赠送、充值等直接到达本金账户；"
			+ " 2.赠送账户:用户在参加我公司开展的充值赠送、节日活动等活动获得的。"
			+ "注：话费按资费标准从本金账户与赠送账户按1:1比例同时扣除，本金帐户无余额将不能通话。",

	"\t个性彩印是为VIP用户提供的专属特色功能。开通个性彩印后，对方呼叫您的号码时，就能直接显示您的头像和个性签名，跟朋友分享您的心情。",

	"\t好友天气是为VIP用户提供的专属特色功能。开通好友天气后，您在呼叫电话时，就可以看到对方所在城市的天气情况，及时传递您的关怀。",

	"\tVIP用户可进入软件-我-VIP服务中开通，黄金VIP用户5元/月，VIP级别越高优惠越多。服务购买后不能退且不能转为充值费用，月服务期限为开通当日起31天。",

	"\t用户可进入软件-我-VIP服务中直接改绑新手机号码。绑定成功后，新手机号可直接用于登录软件。绑定的手机号会在回拨时作为默认的接听号。",

	"\t欢迎您拨打客服热线咨询，同时也欢迎您积极反映使用过程中的各种问题。我们都会有客服专员或产品经理及时为您解决和答复。" };

	@Override 
	public void onBackPressed() {
		// fromNotify is cleared before the start, so this launch can start the main screen at most
		// once.
		if(fromNotify && MaxApplication.getInstance().getMainScreen() == null){
			fromNotify = false;
			startActivity(new Intent(this, HBMainScreen.class));
			
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_info);
		// A missing extra counts as false, the case of normal in-app navigation.
		fromNotify = getIntent().getBooleanExtra("notify", false);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(backListener);

		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("帮助中心");

		helpAdapter = new HelpAdapter(this);
		ListView helpList = (ListView) findViewById(R.id.help_listview); 
		helpList.setAdapter(helpAdapter);

	}

	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) { 
			if (v.getId() == R.id.title_bar_left_layout)
				finish();
		}
	};

}
