/*
 * Shows the outcome of an order or recharge from intent extras. These are plain TITLE, DETAIL,
 * BANLANCE, DES and RSCODE values, or, when a BalanceQuery arrives as LIST, values from it that
 * replace the title, detail, balance and code. Each text goes through Html.fromHtml and is set
 * only when present. A result code of 0 picks the success image and the confirm label, and any
 * other code picks the failure image and the recharge label. The confirm button and the title bar
 * share one listener that receives this activity.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.OperationReserveResultClickListener;

import alvoVan.max.request.BalanceQuery;

public class OpenningBussineeResult extends Activity {
	/**
	 * True only when the final result code is 0.
	 */
	boolean isSuccess = false;
	/** A fax service: its result offers no recharge. */
	public boolean isFax;
	private TextView confirmText;
	
	private View.OnClickListener closeListener = new OperationReserveResultClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_result);
		
		// getExtras is read without a null check, so the activity must be started with extras.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("TITLE");
		String detail = bundle.getString("DETAIL");
		String balance = bundle.getString("BANLANCE");
		String des = bundle.getString("DES");
		// A missing RSCODE defaults to 0, which counts as success.
		int rsCode = bundle.getInt("RSCODE",0);
		// a business order (extra LIST, the BalanceQuery) brings its outcome and balance with it
		BalanceQuery query = (BalanceQuery) bundle.getSerializable("LIST");
		if (query != null) {
			isFax = bundle.getBoolean("ISFAX");
			title = "业务订购";
			detail = query.getResultText();
			// Example: a balance of "12.50" becomes the label text followed by "12.50元"; a null
			// balance leaves the balance view unset.
			balance = query.getBalance() == null ? null : "账户余额：" + query.getBalance() + "元";
			rsCode = query.getResultCode();
		}
		// A view whose value is null keeps the layout's own text.
		if(des!=null){
			((TextView)findViewById(R.id.details)).setText(Html.fromHtml(des));
		}
		if(detail!=null){
			((TextView)findViewById(R.id.use_info)).setText(Html.fromHtml(detail));
		}
		if(balance!=null){
			((TextView)findViewById(R.id.local_money)).setText(Html.fromHtml(balance));
		}
		if(title!=null){
			((TextView)findViewById(R.id.tv_title)).setText(Html.fromHtml(title));
		}
		confirmText = (TextView)findViewById(R.id.contfirm_text);
		
		if (rsCode==0){
			confirmText.setText("确定");
			isSuccess = true;
			((ImageView)findViewById(R.id.result_img)).setBackgroundResource(R.drawable.img_buysucc);
		}else{
			confirmText.setText("充值");
			((ImageView)findViewById(R.id.result_img)).setBackgroundResource(R.drawable.img_buyfail);
		}
		
		findViewById(R.id.confirm_btn).setOnClickListener(closeListener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(closeListener);
		
	}

}
