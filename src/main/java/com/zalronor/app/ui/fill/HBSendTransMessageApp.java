package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 发送转账通知: the account to credit, the amount transferred and the bank it went to (a radio
 * button each, its tag the bank's code), sent to the server.
 */
public class HBSendTransMessageApp extends Activity {

	HBSendTransMessageApp app;
	LoadingDialog progressDialog;
	Handler handler = new SendTransHandler(this);
	EditText accountEdit;
	EditText amountEdit;
	RadioButton selectedRadio;
	String bankCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transmessage_main);
		app = this;
		((TextView) findViewById(R.id.tv_title)).setText("发送转账通知");
		View.OnClickListener sendListener = new SendTransClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(sendListener);
		findViewById(R.id.common_btn_right).setOnClickListener(sendListener);
		accountEdit = (EditText) findViewById(R.id.transmessage_account);
		accountEdit.setText(UserSession.getAccount());
		amountEdit = (EditText) findViewById(R.id.transmessage_amount);
		if (getIntent().getStringExtra("MONEY") != null) {
			amountEdit.setText(getIntent().getStringExtra("MONEY"));
		}
		View.OnClickListener radioListener = new SendTransMessageClickListener(this);
		for (int id : new int[] {R.id.transmessage_icbc, R.id.transmessage_ccb}) {
			findViewById(id).setOnClickListener(radioListener);
		}
	}

	/** The tapped bank becomes the one chosen: only its radio stays checked, its tag is the bank code. */
	void onRadioClick(View v) {
		if (selectedRadio != null && selectedRadio != v) {
			selectedRadio.setChecked(false);
		}
		selectedRadio = (RadioButton) v;
		selectedRadio.setChecked(true);
		bankCode = String.valueOf(v.getTag());
	}
}
