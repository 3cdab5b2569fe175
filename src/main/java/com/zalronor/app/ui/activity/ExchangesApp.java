package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.LoadingDialog;

/**
 * Redeems a gift code ("红包兑换"): the code typed in goes to the server (6/0057); the title is the
 * "title" extra.
 */
public class ExchangesApp extends Activity {

	EditText codeEdit;
	LoadingDialog progressDialog;
	Context context;
	Handler handler = new ExchangesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchanges_layout);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		codeEdit = (EditText) findViewById(R.id.exchange_code);
		findViewById(R.id.exchange_submit).setOnClickListener(new ExchangeCodeClickListener(this));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new ExchangeCloseListener(this));
	}
}
