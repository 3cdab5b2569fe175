/*
 * Shows the loading screen and starts initialization. The constructor lays out a centered logo,
 * status text and a corner image, and sizes them for the current orientation. It then sends a
 * PaymentRequest built from device details, stored values and the activity's order fields.
 * PaymentRequester reports back through the PayStateListener methods on this view.
 * handleInitResponse copies the parsed reply into a PaymentInfo, saves the terminal id and newest
 * versions to LocalStore for the next request, stores the info on the activity and moves to the
 * pay view. A failed reply or a network error shows a dialog whose listeners finish the activity
 * with an error.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.a.BankGroup;
import com.dallanex.creditcard.android.a.PaymentInfo;
import com.dallanex.creditcard.android.b.ResponseParser;

import java.util.ArrayList;
import java.util.Map;

public final class LoadingView extends RelativeLayout implements PayStateListener {
	/**
	 * Package-visible so the dialog listeners can reach closeLoading and finishWithError through
	 * it.
	 */
	DallanexActivity activity;
	private PaymentRequester requester;
	public TextView statusText;
	private ImageView logoView;
	private RelativeLayout.LayoutParams logoParams;
	private RelativeLayout.LayoutParams textParams;
	/**
	 * Subtracted from the text's base position in applyOrientation, moving the text up by that
	 * many base units.
	 */
	private int textOffset;
	/**
	 * Minimum height of the centered logo drawable, refreshed on each applyOrientation call and
	 * used in the logo margin formula.
	 */
	private int logoHeight;

	@SuppressWarnings("deprecation")
	public LoadingView(Context c) {
		super(c);
		// The context must be an DallanexActivity, or this cast throws ClassCastException.
		activity = (DallanexActivity)c;
		requester = new PaymentRequester(c,this);
		// Marks the activity as loading until a successful response clears the flag in
		// handleInitResponse.
		activity.loading = true;
		logoView = new ImageView(c);
		logoView.setBackgroundResource(ResourceUtil.getResourceId(c, "drawable", "ump_logo_loading_center"));
		logoView.setId(0x234324);
		logoParams = new RelativeLayout.LayoutParams(-2, -2);
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoView.setLayoutParams(logoParams);
		// Only horizontal centering is set here; the vertical position comes from the top margin
		// that applyOrientation writes into logoParams.
		this.addView(logoView,logoParams);
		
		textParams = new RelativeLayout.LayoutParams(-2, -2);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		TextView text2 = new TextView(c);
		// statusText anchors to this id with RIGHT_OF and ALIGN_BOTTOM, so the two must stay in
		// sync.
		text2.setId(0x364523);
		text2.setLayoutParams(textParams);
		text2.setTextColor(0xffffffff); // set text default color.
		text2.setTextSize(UiConfig.TEXT_SIZE);
		text2.setText("正在进入安全支付环境");
		this.addView(text2);
		
		RelativeLayout.LayoutParams textParams1 = new RelativeLayout.LayoutParams(-2,-2);
		textParams1.addRule(RelativeLayout.RIGHT_OF,0x364523);
		textParams1.addRule(RelativeLayout.ALIGN_BOTTOM,0x364523);
		statusText = new TextView(c);
		statusText.setLayoutParams(textParams1);
		statusText.setTextColor(0xffffffff); // set text default color.
		statusText.setTextSize(UiConfig.TEXT_SIZE);
		statusText.setText(".");
		this.addView(statusText);
		
		ImageView loadingBottom = new ImageView(c);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-2, -2);
		int margin = DensityUtil.dpToPx(c,10);
		bottomParams.setMargins(0,0,margin,margin);
		loadingBottom.setBackgroundResource(ResourceUtil.getResourceId(c, "drawable", "ump_logo_loading_bottom"));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loadingBottom.setLayoutParams(bottomParams);
		this.addView(loadingBottom);

		// Runs only after logoParams and textParams exist, since it writes their top margins.
		applyOrientation(c);

		PaymentRequest request = new PaymentRequest();
		LocalStore sp = new LocalStore(activity);
		String terminalId = sp.get("terminalId");
		String deviceId = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String subscriberId = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String model = TextEncoder.encode(Build.MODEL);
		String osVersion = TextEncoder.encode(Build.VERSION.RELEASE);

		String umpVer = sp.get("newestUmpVer");
		String upopVer = sp.get("newestUpopVer");

		// A missing stored version defaults to "1"; stored values come from earlier successful
		// responses.
		String newestUmpVer = TextUtils.isEmpty(umpVer) ? "1" : umpVer; 
		String newestUpopVer = TextUtils.isEmpty(upopVer) ? "1" : upopVer;

		request.setMerchantType("100000");
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Height comes first and both values are floats, so a 1280 by 720 portrait screen gives
		// "1280.0×720.0".
		request.setScreenSize((float) dm.heightPixels + "×" + (float) dm.widthPixels);
		request.setProtocolVersion("Z3000000");
		request.setClientType("1");
		request.setChannel("3");
		request.setDeviceId(deviceId);
		request.setSubscriberId(subscriberId);
		request.setExtra("");
		request.setOrderType(String.valueOf(activity.orderType));
		request.setModel(model);
		request.setOsVersion(osVersion);
		request.setTerminalId(terminalId);
		request.setOrderNo(activity.orderId);
		request.setUmpVersion(newestUmpVer);
		request.setUpopVersion(newestUpopVer);

		// The reply arrives later through handleInitResponse or showNetworkError on this view.
		requester.send(request);		
	}

	@Override
	public final void handleInitResponse(InitResponse response){
		// A reply that arrives after the activity has started finishing is ignored, so no dialog
		// or view change is attempted.
		if(activity.isFinishing()){
			return;
		}
		LocalStore sp = new LocalStore(activity);
		Map<String, Object> map = ResponseParser.parse(response.body.toString());
		PaymentInfo info = new PaymentInfo();
		// Each key is copied only when present, so a missing key keeps the PaymentInfo default;
		// bankLists is cast without checking its element types.
		if (map.get("retCode") != null) {
			info.setRetCode(map.get("retCode").toString());
		}
		if (map.get("retMsg") != null) {
			info.setRetMsg(map.get("retMsg").toString());
		}
		if (map.get("rpid") != null) {
			info.setRpid(map.get("rpid").toString());
		}
		if (map.get("mobileId") != null) {
			info.setMobileId(map.get("mobileId").toString());
		}
		if (map.get("terminalId") != null) {
			info.setTerminalId(map.get("terminalId").toString());
		}
		if (map.get("newestUmpVer") != null) {
			info.setNewestUmpVer(map.get("newestUmpVer").toString());
		}
		if (map.get("newestUmpSeq") != null) {
			info.setNewestUmpSeq(map.get("newestUmpSeq").toString());
		}
		if (map.get("newestUpopSeq") != null) {
			info.setNewestUpopSeq(map.get("newestUpopSeq").toString());
		}
		if (map.get("newestUpopVer") != null) {
			info.setNewestUpopVer(map.get("newestUpopVer").toString());
		}
		if (map.get("merId") != null) {
			info.setMerId(map.get("merId").toString());
		}
		if (map.get("orderId") != null) {
			info.setOrderId(map.get("orderId").toString());
		}
		if (map.get("amount") != null) {
			info.setAmount(map.get("amount").toString());
		}
		if (map.get("merName") != null) {
			info.setMerName(map.get("merName").toString());
		}
		if (map.get("goodsName") != null) {
			info.setGoodsName(map.get("goodsName").toString());
		}
		if (map.get("orderDate") != null) {
			info.setOrderDate(map.get("orderDate").toString());
		}
		if (map.get("cardId") != null) {
			info.setCardId(map.get("cardId").toString());
		}
		if (map.get("binBankId") != null) {
			info.setBinBankId(map.get("binBankId").toString());
		}
		if (map.get("bankName") != null) {
			info.setBankName(map.get("bankName").toString());
		}
		if (map.get("cardType") != null) {
			info.setCardType(map.get("cardType").toString());
		}
		if (map.get("bankLists") != null) {
			info.setBankLists((ArrayList<BankGroup>)map.get("bankLists"));
		}
		
		// Any retCode other than "0000", including a missing one, shows the failure dialog and
		// leaves initInfo unchanged.
		if(!"0000".equals(info.getRetCode())){
			AlertHelper.show(activity, "提示", "很抱歉，初始化失败，请重试", new InitFailClickListener(this), new InitFailKeyListener(this));
		}else{
			//cardType返回2时改为1
			if (info.getCardType()!=null && info.getCardType().equals("2")) {
				// After this the stored info never carries card type "2", so CardQueryLayout looks
				// for a bank group with id "1" for such cards.
				info.setCardType("1");
			}
			// initInfo is set before showPayView so the next screen can read it.
			this.activity.initInfo = info;
			String terminalId = info.getTerminalId();
			if (terminalId != null && !terminalId.equals("")) {
				sp.put("terminalId", terminalId);
			}
			// A version is saved only together with a non-empty sequence; a version that arrives
			// without its sequence is not saved. The constructor reads newestUmpVer and
			// newestUpopVer back for the next request.
			if (!TextUtils.isEmpty(info.getNewestUmpSeq())) {
				sp.put("newestUmpSeq", info.getNewestUmpSeq());
				if (!TextUtils.isEmpty(info.getNewestUmpVer())) {
					sp.put("newestUmpVer", info.getNewestUmpVer());
				}
			}
			if (!TextUtils.isEmpty(info.getNewestUpopSeq())) {
				sp.put("newestUpopSeq", info.getNewestUpopSeq());
				if (!TextUtils.isEmpty(info.getNewestUpopVer())) {
					sp.put("newestUpopVer", info.getNewestUpopVer());
				}
			}
			activity.loading = false;
			activity.showPayView();
		}
	}

	/**
	 * Writes into the params objects already attached to the logo and text, so the new margins
	 * take effect on the views' next layout pass.
	 */
	private void setTopMargins(int top,int textTop){
		logoParams.topMargin = top;
		textParams.topMargin = textTop;
	}

	/**
	 * Positions logo and text by scaling fixed base values to the screen height. Orientations
	 * other than portrait and landscape leave the margins and background unchanged.
	 */
	public final void applyOrientation(Context context) {
		Configuration cf = this.getResources().getConfiguration();
		logoHeight = context.getResources().getDrawable(ResourceUtil.getResourceId(context,"drawable","ump_logo_loading_center")).getMinimumHeight();
		if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			int width = context.getResources().getDisplayMetrics().widthPixels;// 宽
			int height = context.getResources().getDisplayMetrics().heightPixels;// 高
			// Worked example: height 1280 and logoHeight 100 give 1280 / 528 * 154 = 373.3,
			// truncated to 373; with textOffset 0, textTop is 1280 / 510 * 340 = 853.
			int top = (int) ((double)height / (428 + logoHeight) * 154);
			int textTop = (int) ((double)height / 510 * (340 - textOffset));
			this.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ump_background_loading_portrait"));
			setTopMargins(top, textTop);
		} else if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			int width = context.getResources().getDisplayMetrics().widthPixels;// 宽
			int height = context.getResources().getDisplayMetrics().heightPixels;// 高
			
			// Worked example: height 720 and logoHeight 100 give 720 / 448 * 104 = 167.1,
			// truncated to 167; with textOffset 0, textTop is 720 / 480 * 330 = 495.
			int top = (int) ((double)height / (348 + logoHeight) * 104);
			int textTop = (int) ((double)height / 480 * (330 - textOffset));
			this.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ump_background_loading_landscape"));
			setTopMargins(top, textTop);
		}
	}

	@Override
	public final void showNetworkError() {
		// Skipped once the activity is finishing, as in handleInitResponse; otherwise the
		// network-error dialog's listeners end the activity.
		if(activity.isFinishing()){
			return;
		}
		AlertHelper.show(activity, "提示", "网络异常，请重试", new NetworkErrorClickListener(this), new NetworkErrorKeyListener(this));
	}
}
