/*
 * Screen for recharging through Alipay. The user picks an amount from a spinner and, unless the
 * recharge is for their own account, types the Alipay account to credit. The charge button's
 * listener and the result and query handlers are built with this activity and work on its public
 * fields. pay turns an AlipayOrder into the quoted key=value string, passes it with payHandler to
 * AlipayPayer, and shows a progress dialog while the payment runs. getResultMessage maps the
 * returned status code to the text to show.
 */
package com.zalronor.app.fill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronor.app.R;
import com.zalronor.app.ui.fill.AlipayCloseListener;
import com.zalronor.app.ui.fill.AlipayOrder;
import com.zalronor.app.ui.fill.AlipayQueryHandler;
import com.zalronor.app.ui.fill.AlipayResultHandler;
import com.zalronor.app.ui.fill.AlipaySubmitListener;
import com.zalronor.app.util.AlipayPayer;
import com.zalronor.app.util.AlipayServiceChecker;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * 支付宝充值
 *
 */
public class HBAlipayApp extends Activity implements AdapterView.OnItemClickListener {

	static String TAG = "HBAlipayApp";

	public EditText accountEditText;

	public Spinner moneySpinner;

	ArrayAdapter moneyAdapter;

	public LoadingDialog loadingHelper;

	ProgressDialog progressDialog = null;

	String orderString;

	public boolean chargeSelf;

	/** The amount chosen, without "元"; and the recharge option of the list (extra "fnid"). */
	public String money;
	public String fnid;

	private TextView accountLabel;

	View.OnClickListener chargeClickListener = new AlipaySubmitListener(this);

	/*
	 * 充值到本机时取当前账户，否则取输入的支付宝账号
	 */
	static String getChargeAccount(HBAlipayApp app, boolean chargeSelf) {
		// For one's own account the value comes from UserSession, so the hidden account box is
		// never read in that case.
		return chargeSelf ? UserSession.getAccount() : app.accountEditText.getText().toString();
	}

	/*
	 * 支付宝返回的状态码对应的提示信息
	 */
	public static String getResultMessage(String resultStatus) {
		String message;
		// An empty status and any code not listed below both give an empty message.
		if ("".equals(resultStatus)) {
			message = "";
		} else {
			message = "";
			if (resultStatus.equals("9000")) {
				message = "操作成功";
			} else if (resultStatus.equals("4000")) {
				message = "系统异常";
			} else if (resultStatus.equals("4001")) {
				message = "数据格式不正确";
			} else if (resultStatus.equals("4003")) {
				message = "该用户绑定的支付宝账户被冻结或不允许支付";
			} else if (resultStatus.equals("4004")) {
				message = "该用户已解除绑定";
			} else if (resultStatus.equals("4005")) {
				message = "绑定失败或没有绑定";
			} else if (resultStatus.equals("4006")) {
				message = "订单支付失败";
			} else if (resultStatus.equals("4010")) {
				message = "重新绑定账号";
			} else if (resultStatus.equals("6000")) {
				message = "支付服务正在进行升级操作";
			} else if (resultStatus.equals("6001")) {
				message = "用户中途取消支付操作";
			}
		}
		return message;
	}

	/*
	 * 拼接订单信息并提交到支付宝
	 */
	public static void pay(HBAlipayApp app, AlipayOrder order) {
		// The order is built and sent only when the checker reports the service available;
		// otherwise the method does nothing.
		if (new AlipayServiceChecker(app).isAvailable()) {
			try {
				// Each value is wrapped in double quotes and the pairs are joined by "&", with
				// sign and sign_type last, e.g. partner="P"&seller="S"&…&sign="X"&sign_type="T".
				String orderInfo = "partner=\"" + order.partner + "\"";
				orderInfo += "&";
				orderInfo += "seller=\"" + order.sellerId + "\"";
				orderInfo += "&";
				orderInfo += "out_trade_no=\"" + order.outTradeNo + "\"";
				orderInfo += "&";
				orderInfo += "subject=\"" + order.subject + "\"";
				orderInfo += "&";
				orderInfo += "body=\"" + order.body + "\"";
				orderInfo += "&";
				// The price text may carry the "一口价：" prefix, which is stripped so only the amount
				// remains, e.g. "一口价：100" becomes "100".
				orderInfo += "total_fee=\"" + order.totalFee.replace("一口价：", "") + "\"";
				orderInfo += "&";
				orderInfo += "notify_url=\"" + order.notifyUrl + "\"";
				orderInfo += "&sign=\"" + order.sign + "\"&" + "sign_type=\"" + order.signType + "\"";

				// Only a true result from the payer swaps any open progress dialog for the "正在支付"
				// one; the payment's reply arrives later through payHandler.
				if (new AlipayPayer().pay(orderInfo, app.payHandler, app)) {
					app.dismissProgress();
					app.progressDialog = DialogUtil.showProgress(app, "正在支付");
				}
			} catch (Exception e) {
				Toast.makeText(app, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Setting the field to null after dismissing makes later calls do nothing until a new dialog
	 * is stored.
	 */
	public final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.alipay_list);

		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("支付宝充值");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				backClickListener);

		Button chargeButton = (Button) findViewById(R.id.btn_right_txt);
		chargeButton.setVisibility(View.VISIBLE);
		chargeButton.setOnClickListener(chargeClickListener);

		accountLabel = (TextView) findViewById(R.id.alipayAccountTextView);
		accountEditText = (EditText) findViewById(R.id.alipayAccountEditText);

		moneySpinner = (Spinner) findViewById(R.id.alipaySpinner);
		moneyAdapter = ArrayAdapter.createFromResource(this, R.array.alipay_money,
				android.R.layout.simple_spinner_item);
		moneyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		moneySpinner.setAdapter(moneyAdapter);
		moneySpinner.setPrompt(getResources().getString(
				R.string.alipay_money_alert_title));
		// "100元" is selected by default; a MONEY extra below overrides it.
		moneySpinner.setSelection(moneyAdapter.getPosition("100元"));

		chargeSelf = this.getIntent().getExtras().getBoolean("CHARGE_SELF");
		// With CHARGE_SELF the account label and box are hidden, because getChargeAccount then
		// takes the session account.
		if (chargeSelf) {
			accountLabel.setVisibility(View.GONE);
			accountEditText.setVisibility(View.GONE);
		}

		fnid = this.getIntent().getExtras().getString("fnid");
		// The MONEY extra is a bare number and gets "元" appended to match the spinner entries,
		// e.g. "50" selects "50元".
		String moneyDenomination = this.getIntent().getExtras().getString("MONEY");
		if (moneyDenomination != null) {
			moneySpinner.setSelection(moneyAdapter.getPosition(moneyDenomination
					+ "元"));
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	private View.OnClickListener backClickListener = new AlipayCloseListener(this);

	/**
	 * Both handlers are created with the instance, before onCreate runs; pay passes payHandler to
	 * the payer.
	 */
	public Handler payHandler = new AlipayResultHandler(this);

	public Handler queryHandler = new AlipayQueryHandler(this);

}
