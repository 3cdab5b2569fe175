package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.LoadingDialog;

/**
 * 银行转账: the ways of paying by bank transfer (the accounts, the notice, phone bank, counter/ATM,
 * online bank), told apart by their rows' tags.
 */
public class HBTransAccApp extends Activity {

	LoadingDialog progressDialog;
	Bundle bundle;
	String title;
	Context context;
	String money;
	Handler handler = new TransAccHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transacc_main);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("银行转账");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new TransAccCloseListener(this));
		money = getIntent().getStringExtra("MONEY");
		View.OnClickListener rowListener = new TransAccClickListener(this);
		int[] rows = {R.id.transacc_info, R.id.transacc_notice, R.id.transacc_phone, R.id.transacc_atm,
				R.id.transacc_online};
		String[] tags = {"转账账户信息", "发送转账通知", "电话银行转账", "柜台/ATM转账", "网上银行转账"};
		for (int i = 0; i < rows.length; i++) {
			TextView row = (TextView) findViewById(rows[i]);
			row.setText(tags[i]);
			row.setTag(tags[i]);
			row.setOnClickListener(rowListener);
		}
	}
}
