/*
 * Screen for paying or topping up through WeChat Pay with the Tencent SDK. onCreate reads the
 * extras (amount, whether the own account is charged, fnid), sets up the views and registers the
 * app id. Once orderInfo and prepayParams hold the order and the prepay response, genPayReq fills
 * and signs payReq, and sendPayReq hands it to the WeChat app. Signing joins name=value pairs with
 * & in list order, appends the order's key and upper-cases the MD5 hex. parseXml and toXml convert
 * between flat XML and parameter maps or lists.
 */
package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.fill.NotifyInfo;
import com.zalronor.app.ui.view.DialogView;
import com.zalronor.app.util.SecurityUtil;
import com.zalronor.app.wxapi.WechatAppIdResolver;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * WeChat payment activity
 */
public class WxPayActivity extends Activity {
	
	private LinearLayout chargeLayout;
	private Button confirmButton;
	private TextView amountLabel;
	TextView moneyView;
	EditText amountInput;
	DialogView loadingDialog;

	/**
	 * Defaults to true, which hides the account input in onCreate until a CHARGE_SELF extra of
	 * false shows it.
	 */
	boolean chargeSelf = true;
	// money
	String money = "0";
	/**
	 * Resolved from the package name in onCreate; it is the appid in both signatures and the id
	 * registered with wxApi.
	 */
	String appId;
	String fnId;
	/**
	 * Starts null; buildPrepayXml, the signing methods and genPayReq all dereference it, so it
	 * must be set before any of them runs.
	 */
	NotifyInfo orderInfo = null;
	PayReq payReq;
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	Map<String, String> prepayParams;
	/**
	 * Text log of each signing string and signature. It is created in onCreate, so
	 * computeSignAndLog and genPayReq need onCreate to have run.
	 */
	StringBuffer signLog;
	
	private View.OnClickListener clickListener = new PayClickListener(this);
	Handler handler = new PayHandler(this);
	
    /**
     * Builds the signed XML body from orderInfo. If anything throws, such as orderInfo still being
     * null, the exception is swallowed and null is returned.
     */
    final String buildPrepayXml() {
        String result = null;
        StringBuffer xmlPayReq = new StringBuffer();
        try {
            xmlPayReq.append("</xml>");
            // Keys are added in ascending name order and computeSign keeps list order, so the
            // signing string comes out sorted by name.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", appId));
            signParams.add(new BasicNameValuePair("body", orderInfo.body));
            signParams.add(new BasicNameValuePair("mch_id", orderInfo.partnerId));
            signParams.add(new BasicNameValuePair("nonce_str", orderInfo.nonceStr));
            signParams.add(new BasicNameValuePair("notify_url", orderInfo.notifyUrl));
            signParams.add(new BasicNameValuePair("out_trade_no", orderInfo.outTradeNo));
            signParams.add(new BasicNameValuePair("spbill_create_ip", orderInfo.spbillCreateIp));
            signParams.add(new BasicNameValuePair("total_fee", orderInfo.totalFee));
            signParams.add(new BasicNameValuePair("trade_type", orderInfo.tradeType));
            
            String sign = computeSign(signParams);
            // The sign pair is added after signing, so it appears in the XML but not in the string
            // it signs.
            signParams.add(new BasicNameValuePair("sign", sign));
            result = toXml(signParams);
        } catch (Exception e) { }
        return result;
    }

	// The own account when charging self, otherwise the typed value
	static String getChargeAccount(WxPayActivity activity, boolean chargeSelf) {
		return chargeSelf ? UserSession.getAccount() : activity.amountInput.getText().toString();
	}

    /**
     * Example: appid=A then body=B with key K signs "appid=A&body=B&key=K" and returns its MD5 hex
     * in upper case.
     */
    private String computeSign(List<NameValuePair> params) {
		StringBuilder references = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			references.append(params.get(i).getName());
			references.append('=');
			references.append(params.get(i).getValue());
			references.append('&');
        }
        references.append("key=").append(orderInfo.appKey);
        String signString = SecurityUtil.md5(references.toString()).toUpperCase();
        return signString;
    }
	
    /**
     * Flattens a one-level XML document into a map from tag to text and skips the root xml tag; a
     * repeated tag keeps its last value.
     */
    public static Map<String, String> parseXml(String xml) {
		Map<String, String> map = null;
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(new StringReader(xml)); // xml reader
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					map = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if (!"xml".equals(name)) {
						// nextText throws when the element has child elements, and any exception
						// makes the whole result null rather than partial.
						String value = pullParser.nextText();
						map.put(name, value);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			Log.e("WxPayAcitivty", "e----" + e.toString());
			map = null;
		}
		return map;
	}
    
    /**
     * Builds the same string and hash as computeSign, and also appends the signing string to
     * signLog.
     */
    final String computeSignAndLog(List<NameValuePair> params) {
  		StringBuilder strBuilder = new StringBuilder();

  		for (int i = 0; i < params.size(); i++) {
  			strBuilder.append(params.get(i).getName());
  			strBuilder.append('=');
  			strBuilder.append(params.get(i).getValue());
  			strBuilder.append('&');
          }
          strBuilder.append("key=").append(orderInfo.appKey);
		signLog.append("sign str\n"+strBuilder.toString() + "\n\n");
          String result = SecurityUtil.md5(strBuilder.toString()).toUpperCase();

        return result;
    }
    
	/**
	 * Transform the param list to xml string
	 */
	private static String toXml(List<NameValuePair> params) {
		// Example: appid=A and sign=S give <xml><appid>A</appid><sign>S</sign></xml>.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			strBuilder.append("<" + params.get(i).getName() + ">");
			strBuilder.append(params.get(i).getValue());
			strBuilder.append("</" + params.get(i).getName() + ">");
		}
		strBuilder.append("</xml>");
		return strBuilder.toString();
	}

	// Fills the pay request from the prepay result and signs it
	static void genPayReq(WxPayActivity activity) {
		// Needs payReq and signLog from onCreate and prepayParams holding prepay_id; the nonce and
		// timestamp are taken from orderInfo.
		activity.payReq.appId = activity.appId;
		activity.payReq.partnerId = activity.orderInfo.partnerId;
		activity.payReq.prepayId = activity.prepayParams.get("prepay_id");
		activity.payReq.packageValue = "Sign=WXPay";
		activity.payReq.nonceStr = activity.orderInfo.nonceStr;
		activity.payReq.timeStamp = activity.orderInfo.timestamp;
		// These six pairs use the client-side names (noncestr, partnerid, prepayid) and are listed
		// in ascending name order for the signing string.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", activity.payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", activity.payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", activity.payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", activity.payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", activity.payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", activity.payReq.timeStamp));
		activity.payReq.sign = activity.computeSignAndLog(signParams);
		activity.signLog.append("sign\n" + activity.payReq.sign + "\n\n");
	}

	/**
	 * Registers appId again right before sendReq, and expects genPayReq to have filled payReq.
	 */
	static void sendPayReq(WxPayActivity activity) {
		activity.wxApi.registerApp(activity.appId);
		activity.wxApi.sendReq(activity.payReq);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_inputpay);
		appId = WechatAppIdResolver.getAppIdForUrl(getPackageName());
		TextView viewTitle = (TextView) findViewById(R.id.common_tv_title);
		viewTitle.setText("微信支付充值");
		
		chargeLayout = (LinearLayout)findViewById(R.id.active_bottom_linear);
		chargeLayout.setOnClickListener(clickListener);
		
		confirmButton = (Button) findViewById(R.id.common_btn_right);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(clickListener);

		amountLabel = (TextView) findViewById(R.id.cm_recharge_amt);
		amountInput = (EditText) findViewById(R.id.cm_recharge_amount);
		moneyView = (TextView) findViewById(R.id.money);
		// chargeSelf still has its default here, so the account input starts hidden; the extras
		// below may show it again.
		if (chargeSelf) {
			amountLabel.setVisibility(View.GONE);
			amountInput.setVisibility(View.GONE);
		}

		Bundle bundle = getIntent().getExtras();
		// check extras
		if (bundle != null) {
			// Without a MONEY extra, money stays "0" and moneyView keeps its layout text.
			if (bundle.getString("MONEY") != null) {
				money = bundle.getString("MONEY");
				moneyView.setText(money);
			}
			chargeSelf = bundle.getBoolean("CHARGE_SELF", chargeSelf);
			if (!chargeSelf) {
				amountLabel.setVisibility(View.VISIBLE);
				amountInput.setVisibility(View.VISIBLE);
			}
			fnId = bundle.getString("fnid");
		}
		// payReq and signLog are created only here, so the static helpers must not run before
		// onCreate.
		payReq = new PayReq();
		signLog = new StringBuffer();
		// register app by app id
		wxApi.registerApp(appId);

	}
	
	/**
	 * Statistics
	 */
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
