/*
 * Daily sign-in screen built from the SignInfo held by MaxApplication. refreshSignView draws five
 * reward slots: one for each day already signed, one with a claim button for the next day, and
 * gray slots after that. A back press that came from a notification opens HBMainScreen when no
 * main screen exists.
 */
package com.zalronor.app.sys;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.StatisticsAgent;
import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.task.model.SignInfo;

public class HBEveryDaySignActivity extends Activity {
	private TextView notifyText;
	private LinearLayout giftContainer;
	LoadingDialog userManager;
	protected SharedPreferences prefs;
	private int signedDays;
	private TextView moreMoneyText;
	SignInfo signInfo;
	private boolean fromNotify = false;

	private View.OnClickListener clickListener = new SignClickListener(this);

	Handler handler = new SignHandler(this);

	/**
	 * notifyText and giftContainer must be assigned before this runs, because both are used
	 * without a null check.
	 */
	final void refreshSignView() {
		if (signInfo == null) {
			DebugLog.log("----签到信息为null。");
			Toast.makeText(this, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		// signInfo.days must hold plain digits, or parseInt throws.
		this.signedDays = Integer.parseInt(signInfo.days);
		this.notifyText.setText("每天可签到1次，第1天送1分钟，第2天连续签到送2分钟，依次递增。如果签到中断，将从头开始。");
		this.giftContainer.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 1; i <= 5; ++i) {
			View itemView = inflater.inflate(
					R.layout.sign_item_layout, null);
			ImageView signPoint = (ImageView) itemView
					.findViewById(R.id.sign_red_point);
			ImageView giftImage = (ImageView) itemView
					.findViewById(R.id.sign_red_gift);
			TextView signTime = (TextView) itemView
					.findViewById(R.id.sign_time_text);
			Button getButton = (Button) itemView.findViewById(R.id.sign_get);
			// Example with two signed days: slots 1 and 2 show the finished icon, slot 3 gets the
			// "领取" button unless today's sign-in is done, and slots 4 and 5 stay gray with no
			// button.
			if (i <= this.signedDays) {
				signPoint.setBackgroundResource(R.drawable.gift_sign);
				giftImage.setBackgroundResource(R.drawable.sign_red_gift);
				if (i == signedDays) {
					getButton.setText("");
					getButton.setBackgroundResource(R.drawable.sign_finish_icon);
				} else {
					getButton.setText("");
					getButton.setBackgroundResource(R.drawable.sign_finish_icon);
				}
			} else if ((i != this.signedDays + 1) || (signInfo.isSignedToday())) {
				signPoint.setBackgroundResource(R.drawable.gift_no_sign);
				giftImage.setBackgroundResource(R.drawable.sign_gray_gift);
				getButton.setVisibility(View.GONE);
			} else {
				getButton.setText("领取");
				getButton.setBackgroundResource(R.xml.sign_get_selector);
				getButton.setOnClickListener(new SignGetClickListener(this));
			}
			signTime.setText(String.valueOf(i) + "分钟");
			giftContainer.addView(itemView);
		}
	}

	@Override
	public void onBackPressed() {
		// The main screen is started first so that leaving a screen opened from a notification
		// does not close the app; super.onBackPressed still runs afterwards.
		if (this.fromNotify && MaxApplication.getInstance().getMainScreen() == null) {
			this.fromNotify = false;
			startActivity(new Intent(this, HBMainScreen.class));
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_sign);
		fromNotify = getIntent().getBooleanExtra("notify", false);
		prefs = getSharedPreferences("every_day_sign", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.tv_title)).setText("每日签到");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		this.notifyText = ((TextView) findViewById(R.id.notify));
		signInfo = MaxApplication.getInstance().signInfo;
		this.giftContainer = ((LinearLayout) findViewById(R.id.gift));
		// If signInfo is null, this finishes the activity, but onCreate still runs the steps
		// below.
		refreshSignView();
		this.moreMoneyText = ((TextView) findViewById(R.id.more_money));
		MaxApplication.getInstance().updateSettings();
		if (MaxApplication.getInstance().showMoreMoney) {
			moreMoneyText.setVisibility(View.VISIBLE);
			StatisticsAgent.bindIcon(this, moreMoneyText);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.record(this);
	}
}
