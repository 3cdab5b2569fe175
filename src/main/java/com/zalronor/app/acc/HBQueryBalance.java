/*
 * Shows the account balance screen. onCreate binds the layout's text views and sends the back,
 * explain, expiry-check and fill-explain clicks to one BalanceClickListener. Every onResume resets
 * the visible fields to a placeholder and starts a BalanceRequest on a new thread, which answers
 * through a BalanceHandler. Both helpers receive this activity, which exposes its views and
 * userTypeNames as public fields. toUserTypeIndex clamps a level to that array's six slots.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.BalanceClickListener;
import com.zalronor.app.ui.activity.BalanceHandler;

import alvoVan.max.request.BalanceRequest;

public class HBQueryBalance extends Activity {
	public TextView accountView;
	public TextView moneyView;
	public TextView persentView, favourInfoView;
	public TextView levelView, checkExpireDateView;
	LinearLayout persentExpireLayout, moneyExpireLayout;
	public TextView persentExpireDateView, moneyExpireDateView;
	public TextView scoreView;
	String accountName;
	String accountType;
	
	/**
	 * One name per index 0 to 5 returned by toUserTypeIndex; index 0 is reached only by negative
	 * levels.
	 */
	public String[] userTypeNames = new String[]{"体验用户","普通用户","黄金用户","白金用户","钻石用户","皇冠用户"};
	/**
	 * Built at construction with this activity, and one instance serves all four clickable views
	 * wired in onCreate.
	 */
	private  View.OnClickListener clickListener = new BalanceClickListener(this);
	/**
	 * Passed to each BalanceRequest started in onResume.
	 */
	Handler handler = new BalanceHandler(this);

	// Maps a user level onto an index of userTypeNames: negative levels give 0,
	// levels 0 and 1 give 1, and anything above 5 is capped at 5.
	public static int toUserTypeIndex(int level) {
		// Example: -2 gives 0, 0 gives 1, 3 stays 3, and 9 gives 5.
		if (level < 0) {
			level = 0;
		} else if (level <= 1) {
			level = 1;
		} else if (level > 5) {
			level = 5;
		}
		return level;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_query);
		
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("查询余额");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		accountView = (TextView) this.findViewById(R.id.account);
		moneyView = (TextView) this.findViewById(R.id.money);
		persentView = (TextView) this.findViewById(R.id.persent);
		favourInfoView = (TextView) this.findViewById(R.id.favour_info);
		levelView = (TextView) this.findViewById(R.id.level);
		scoreView = (TextView) this.findViewById(R.id.score);
		moneyExpireLayout = (LinearLayout) this
				.findViewById(R.id.money_expiredate_layout);
		persentExpireLayout = (LinearLayout) this
				.findViewById(R.id.persent_expiredate_layout);
		moneyExpireDateView = (TextView) this.findViewById(R.id.money_expiredate);
		persentExpireDateView = (TextView) this.findViewById(R.id.persent_expiredate);
		Button explainBtn = (Button) this.findViewById(R.id.explain);
		explainBtn.setOnClickListener(clickListener);
		checkExpireDateView = (TextView) findViewById(R.id.check_expiredate);
		checkExpireDateView.setOnClickListener(clickListener);
		findViewById(R.id.fill_explain_btn).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes the screen; auto-repeats and all other
		// keys return false and are left unhandled here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Reset on every resume, not only at creation, so a returning user sees the placeholder
		// until a fresh request answers; scoreView and the expiry views keep their old text.
		accountView.setText("获取中");
		moneyView.setText("获取中");
		persentView.setText("获取中");
		levelView.setText("获取中");
		favourInfoView.setText("获取中");
		// Each resume starts another request thread, and nothing here stops an earlier one.
		new Thread(new BalanceRequest(handler)).start();
		super.onResume();
	}
}
