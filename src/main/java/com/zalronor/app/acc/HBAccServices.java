/*
 * Account services screen: a list of eight labelled account actions, plus login, register, reset
 * and network-check buttons. buildMenu inflates one account_setting row per label, tags the
 * clickable part with the label string, and routes every row to the shared AccountClickListener2.
 * The login, register and reset buttons share one AccountClickListener. showAccountView reads the
 * public accountAction field to open the login or register screen, or to start a background
 * request. createFindPwdDialog builds a dialog and stores its text view and buttons into fields of
 * the activity passed to it.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.AccountClickListener;
import com.zalronor.app.ui.activity.AccountClickListener2;
import com.zalronor.app.ui.activity.AccountHandler;
import com.zalronor.app.ui.activity.AnalysisNetworkOpenListener;
import com.zalronor.app.ui.activity.FinishClickListener;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.LoginRequest;

import java.util.ArrayList;

public class HBAccServices extends Activity{
	
	Button okButton,cancelButton;
	/**
	 * Holds the progress dialog opened by showAccountView for mode 275.
	 */
	public com.zalronor.app.util.LoadingDialog accountHelper;
	public com.zalronor.app.util.LoadingDialog  settingHelper;
	/**
	 * These labels are the menu texts and also the row tags, so a row is identified by its exact
	 * text.
	 */
	public String queryBalanceLabel = "查询余额";
	public String changePwdLabel = "修改密码";
	public String recoverPwdLabel = "找回密码";
	public String editProfileLabel = "编辑资料";
	public String switchAccountTag = "切换账号";
	public String registerTag = "注册账号";
	public String blackListTag = "黑名单管理";
	public String aboutTag = "关于";
	/**
	 * Public self reference, so the listeners and handlers given this activity can use it.
	 */
	public HBAccServices context = this;
	/**
	 * Compared against 273, 274 and 275 in showAccountView.
	 */
	public int accountAction;
	TextView	contentText;
	private LinearLayout accountList = null;
	private ArrayList menuItems;
	
	/**
	 * The dialog is returned without being shown, so the caller must call show(). Its text view
	 * and buttons are written into the fields of services, so a later call replaces the references
	 * left by an earlier one.
	 */
	static Dialog createFindPwdDialog(HBAccServices services, String message) {
		Dialog dialog = new Dialog(services, R.style.CustomDialogStyle);
		dialog.setContentView(R.layout.findpwd_dialog_layout);
		Window window = dialog.getWindow();
		// FILL_PARENT makes the dialog span the full window width.
		window.getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setWindowAnimations(android.R.style.Animation_InputMethod);
		services.contentText = (TextView) dialog.findViewById(R.id.content);
		services.contentText.setText(message);
		services.cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		// Both button listeners get the dialog itself as well as the activity.
		services.cancelButton.setOnClickListener(new FindPwdDialogCancelListener(services, dialog));
		services.okButton = (Button) dialog.findViewById(R.id.btn_ok);
		services.okButton.setOnClickListener(new FindPwdDialogOkListener(services, dialog));
		return dialog;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
		setContentView(R.layout.setting_accountservices);
		((TextView)findViewById(R.id.tv_title)).setText("账号服务");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
		accountList = (LinearLayout)findViewById(R.id.s_myacc);
		// Raw list of Strings; buildMenu casts each element to CharSequence for the row text.
		menuItems = new ArrayList();
		menuItems.add(queryBalanceLabel);
		menuItems.add(changePwdLabel);
		menuItems.add(recoverPwdLabel);
		menuItems.add(editProfileLabel);
		menuItems.add(switchAccountTag);
		menuItems.add(registerTag);
		menuItems.add(blackListTag);
		menuItems.add(aboutTag);
		
		// itemClickListener is a field initialized at construction, so it is already set when
		// buildMenu attaches it to each row.
		buildMenu(accountList, menuItems);
		View.OnClickListener modeListener = new AccountClickListener(this);
		findViewById(R.id.account_login).setOnClickListener(modeListener);
		findViewById(R.id.account_register).setOnClickListener(modeListener);
		findViewById(R.id.account_reset).setOnClickListener(modeListener);
		findViewById(R.id.network_check).setOnClickListener(new AnalysisNetworkOpenListener(this));
		
		
    }
	
	/**
	 * handler and updateHandler are two separate AccountHandler instances built around the same
	 * activity.
	 */
	public Handler handler = new AccountHandler(this);
	
	public Handler updateHandler = new AccountHandler(this);

	/** Opens what the chosen mode names: 273 log in to another account, 274 register, 275 find the password. */
	public void showAccountView() {
		// Any accountAction other than these three opens nothing.
		if (accountAction == 273) {
			startActivity(new android.content.Intent(this, UserLoginApp.class).putExtra("SwitchAccount", true));
		} else if (accountAction == 274) {
			startActivity(new android.content.Intent(this, UserRegisterApp.class).putExtra("isAutoRegister", false));
		} else if (accountAction == 275) {
			// The request runs on its own thread and receives handler, so it can report back to
			// the UI thread through it; 4608 is passed through unchanged.
			new Thread(new LoginRequest(handler, 4608)).start();
			accountHelper = DialogUtil.showProgress(this, "正在处理,请稍候...");
		}
	}
	
	/**
	 * Each label gets its own inflated row, and the rows are added to container in list order.
	 */
	private void buildMenu(LinearLayout container,ArrayList mItems) {
		int num = mItems.size();
		for (int i = 0; i < num; i++) {	
			LinearLayout tmpDetailLayout = (LinearLayout) LayoutInflater.from(
					HBAccServices.this).inflate(
					R.layout.account_setting, null);
			TextView partText  =(TextView)tmpDetailLayout.findViewById(R.id.part_text);
			LinearLayout moreLayout  = (LinearLayout)tmpDetailLayout.findViewById(R.id.more_layout);
			moreLayout.setTag(mItems.get(i));
			moreLayout.setOnClickListener(itemClickListener);
			partText.setText((CharSequence) mItems.get(i));
			
			// Picks a background by position so the list looks like one grouped block: for eight
			// items, index 0 gets the top selector, index 7 the bottom selector, and indices 1 to
			// 6 the middle selector.
			int resID = 0;
			if (i == 0) {
				resID = R.xml.list_top_selector;
			} else if (i == num - 1) {
				resID = R.xml.list_bottom_selector;
			} else {
				resID = R.xml.list_middle2_selector;
			}
			// With one or two items the positional choice is overridden, and every row uses the
			// login button selector.
			if(num==1||num==2){
				resID = R.xml.btn_login_selector;
			}
			moreLayout.setBackgroundResource(resID);
			container.addView(tmpDetailLayout);
			
		}
	}
	
	private View.OnClickListener itemClickListener = new AccountClickListener2(this);
}
