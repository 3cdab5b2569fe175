/*
 * Recharge form that reads CHARGE_SELF, MONEY and fnid from the Intent, and hides the account
 * label and input when charging one's own account. Submit goes to UnionpaySubmitListener, whose
 * request result comes back in UnionpayResultHandler. onActivityResult then reads pay_result, sets
 * paySuccess on success, and shows a result dialog whose button UnionpayDialogListener handles.
 */
package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;

public class HBUnionpayApp extends Activity{
	private Button submitButton;
	private LinearLayout backLayout;
	EditText accountInput;
	private TextView cardLabel;
	TextView moneyView;
	/**
	 * UnionpaySubmitListener stores the amount text here, not an account number.
	 */
	String account="0";
	String payTn="";
	boolean chargeSelf;//是否是给自己充值的标识
	/**
	 * Set only when pay_result is success. UnionpayDialogListener reads it to decide whether to
	 * call closeActivities.
	 */
	boolean paySuccess;
	String fnid;
	/**
	 * Created by UnionpaySubmitListener when a request starts, and dismissed by
	 * UnionpayResultHandler.
	 */
	com.zalronor.app.ui.view.DialogView loadingDialog;
	/**
	 * 界面点击按钮监听类
	 */
	View.OnClickListener submitListener =new UnionpaySubmitListener(this);
	private View.OnClickListener backListener =new UnionpayCloseListener(this);
	//网络访问结果处理handler
	Handler resultHandler=new UnionpayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_handle);
		TextView titleView=(TextView) findViewById(R.id.tv_page_title);
		titleView.setText("银联充值");
		
        backLayout = (LinearLayout) findViewById(R.id.left_back_btn);
        backLayout.setOnClickListener(backListener);
		submitButton=(Button) findViewById(R.id.iv_right_btn);
		submitButton.setText("确定");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(submitListener);
		cardLabel=(TextView) findViewById(R.id.submit_account_label);
		//充值的账号输入框
		accountInput=(EditText) findViewById(R.id.submit_account_text);
		// When this is true, the submit path charges UserSession's account and ignores the hidden
		// input.
		chargeSelf = getIntent().getExtras().getBoolean("CHARGE_SELF");
		//如果是给自己充值，则将账号标签和输入框都隐藏
		if(chargeSelf){
			cardLabel.setVisibility(View.GONE);
			accountInput.setVisibility(View.GONE);
				
			}
		moneyView=(TextView) findViewById(R.id.submit_appointment_money_input);
		Bundle b=getIntent().getExtras();
    	if(b!=null)
    	{
    		String money_value=b.getString("MONEY");
    		if(money_value!=null){
    			// MONEY fills the amount field only when present; otherwise the layout's own text
    			// stays.
    			moneyView.setText(b.getString("MONEY"));	
    		}
    		fnid =b.getString("fnid");
    	}
	}
	
	
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
		// Results without a data Intent are ignored. Otherwise extras and pay_result must be
		// non-null, or the comparison throws.
		if (data!=null){   
	       String str=data.getExtras().getString("pay_result");	       
	          String msg = "";
	          // Matching is case-insensitive. Any other value leaves msg empty but still shows the
	          // dialog.
	          if(str.equalsIgnoreCase("success")){
	        	  paySuccess=true;
	        	  msg = "支付成功";
	        	  }
	          
	          else if (str.equalsIgnoreCase("fail")){
	        	  msg = "支付失败";
	           }
	          else if(str.equalsIgnoreCase("cancel")){
	        	  msg = "您已取消了本次支付";
	           }
	         

	          AlertDialog.Builder builder=new AlertDialog.Builder(this);
	          builder.setTitle("支付结果");
	          builder.setMessage(msg);
	          builder.setInverseBackgroundForced(true);
	          builder.setNegativeButton("确定", new UnionpayDialogListener(this));
	          builder.create().show();
	         }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
	
}
