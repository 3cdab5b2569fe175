/*
 * Runs an order screen for a paid service. onCreate picks the service from the intent: an explicit
 * BUSINID first, else code 13 when isweather is set, else 12. It starts a PayItemsRequest thread
 * that answers through the shared OperationReserveHandler and shows a loading dialog. yuanQu then
 * copies the received pay items into three parallel lists, fills the notes list and the auto
 * renewal icon, and has showPayModes inflate one row per item. The chosen row, payCode and
 * useDefaultPayWay are public fields kept for the click, toggle and item listeners, all of which
 * receive this activity.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.OperationReserveHandler;
import com.zalronor.app.ui.activity.ReserveClickListener;
import com.zalronor.app.ui.activity.ReserveItemClickListener;
import com.zalronor.app.ui.activity.ReserveToggleListener;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.view.TextListView;

import java.util.ArrayList;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.CommentLabel;
import alvoVan.max.request.PayItem;
import alvoVan.max.request.PayItemsRequest;
import zalronor.max.task.OpenBusinessTask;

public class HBWeatherBussiness extends Activity {
	/** The pay items shown (PayItemsRequest), the row chosen and its value, auto renewal (1) or not (0). */
	public PayItemsRequest reserveInfo;
	public RelativeLayout selectedPayLayout;
	public String payCode;
	public int useDefaultPayWay;
	/** The service's logo (its state: 1 ordered), the dialog showing, this screen. */
	public ImageView logoImage;
	public int serviceState;
	public Dialog dialog;
	public Context context;

	public LinearLayout weatherInfoLayout;
	LinearLayout itemButtonLayout;

	TextListView paymentInfoList;

	TextView dialogContentView;

	LinearLayout autoPayLayout;
	public ImageView autoPayIcon;
	/**
	 * yuanQu overwrites this from the reply's auto-item flag.
	 */
	boolean hasAutoPay=true;

	/**
	 * Parallel lists: entry i of each belongs to pay item i. showPayModes indexes all three and
	 * getPayItems() with the same i. They are raw ArrayLists, so reads need casts to String.
	 */
	ArrayList htmlTexts = new ArrayList();
	ArrayList modeValues = new ArrayList();
	ArrayList modeTypes = new ArrayList();
	// 下发支付方式
	LinearLayout payModeLayout;
	PayModeHolder payModeHolder;
	ImageView[] payModeIcons;
	int payModeCount;
	int payModeIndex;

	String[] payModeNames;

	Button payButton;
	LinearLayout payLayout;
	int payType;
	private TextView titleView;
	boolean isWeather;
	LoadingDialog loadingDialog;
	/**
	 * Set from a row's tag by selectChosenPayItem.
	 */
	int selectedIndex = 0;
	int pendingIndex;
	String selectedMode = "";

	Button dialogOkButton, dialogCancelButton;

	OpenBusinessTask openBusinessTask = null;
	OpenBusinessTask businessPayTask = null;
	PayItemsRequest weatherTask = null;
	PayItemsRequest colorPrintTask = null;

	/**
	 * Builds, without showing, a full-width dimmed dialog with a single OK button, since cancel is
	 * hidden. It stores the content view and both buttons in fields, so each call replaces those
	 * references with the new dialog's views.
	 */
	Dialog createInfoDialog(String content, String title) {
		Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
		dialog.setContentView(R.layout.findpwd_dialog_layout);
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		Window window = dialog.getWindow();
		window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setWindowAnimations(android.R.style.Animation_InputMethod);
		dialogContentView = (TextView) dialog.findViewById(R.id.content);
		dialogContentView.setText(content);
		dialogCancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		dialogCancelButton.setVisibility(View.GONE);
		dialogOkButton = (Button) dialog.findViewById(R.id.btn_ok);
		dialogOkButton.setOnClickListener(new InfoDialogOkListener(this, dialog));
		return dialog;
	}

	void showPayModes() {
		// Sized from modeTypes, so yuanQu must have filled the lists before this runs.
		payModeCount = modeTypes.size();
		payModeIcons = new ImageView[payModeCount];
		for (int i = 0; i < payModeCount; i++) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.paymoth_item, null, false);
			itemButtonLayout = (LinearLayout) view.findViewById(R.id.btn_two);
			// first, last and middle rows get different backgrounds
			if (i == 0) {
				itemButtonLayout.setBackgroundResource(R.xml.list_top_selector);
			} else if (i == payModeCount - 1) {
				itemButtonLayout.setBackgroundResource(R.xml.list_bottom_selector);
			} else {
				itemButtonLayout.setBackgroundResource(R.xml.list_middle2_selector);
			}
			// Each row gets a new holder; the field keeps only the last one, while payModeIcons
			// keeps every row's icon by index.
			payModeHolder = new PayModeHolder(this);
			payModeHolder.textView = (TextView) view.findViewById(R.id.tv1);
			payModeHolder.iconView = (ImageView) view.findViewById(R.id.btn_omonth);
			payModeIcons[i] = payModeHolder.iconView;
			payType = Integer.parseInt((String) modeTypes.get(i));
			// a type of 1 marks the preselected pay mode
			if (payType == 1) {
				selectedMode = (String) modeValues.get(i);
				selectedPayLayout = (RelativeLayout) view;
				payCode = selectedMode;
				payModeHolder.iconView.setBackgroundResource(R.drawable.btn_paymodesel);
			} else {
				payModeHolder.iconView.setBackgroundResource(R.drawable.btn_paymode);
			}
			payModeHolder.textView.setText(Html.fromHtml((String) htmlTexts.get(i)));
			// The tag holds the row index, which selectChosenPayItem reads back.
			view.setTag(Integer.valueOf(i));
			// The inflated row root is cast to RelativeLayout here and above, so the row layout's
			// root must be one.
			view.setOnClickListener(new ReserveItemClickListener(this, (RelativeLayout) view,
					(PayItem) reserveInfo.getPayItems().get(i)));
			payModeLayout.addView(view);
		}
	}

	/** Shows the pay items of reserveInfo: their rows, the notes above them and the auto renewal state. */
	public final void yuanQu() {
		// Appends to the lists rather than replacing them; only onDestroy clears them.
		for (PayItem item : reserveInfo.getPayItems()) {
			modeTypes.add(item.selected);
			modeValues.add(item.value);
			htmlTexts.add(item.label);
		}
		// Notes are optional: without comments the notes list is left as it is.
		if (reserveInfo.getComments() != null) {
			String[] notes = new String[reserveInfo.getComments().size()];
			for (int i = 0; i < notes.length; i++) {
				notes[i] = ((CommentLabel) reserveInfo.getComments().get(i)).text;
			}
			paymentInfoList.setItems(notes);
			paymentInfoList.buildItems();
		}
		// Only the exact string "1" enables auto renewal; null or any other value gives 0.
		hasAutoPay = "1".equals(reserveInfo.getAutoItemSub());
		useDefaultPayWay = hasAutoPay ? 1 : 0;
		setAutoPayIcon(hasAutoPay);
		showPayModes();
		// The pay section becomes visible only after its rows have been added.
		payLayout.setVisibility(View.VISIBLE);
	}

	/** The pay item row chosen (selectedPayLayout) becomes the screen's selected index. */
	public static void selectChosenPayItem(HBWeatherBussiness activity) {
		// Requires a chosen row: while selectedPayLayout is still null, this throws a
		// NullPointerException.
		activity.selectedIndex = ((Integer) activity.selectedPayLayout.getTag()).intValue();
	}

	protected final void setAutoPayIcon(boolean flag){
		 autoPayIcon.setBackgroundResource(flag?R.drawable.service_sel:R.drawable.servicesel);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_bussiness);
		context = this;
		logoImage = (ImageView) findViewById(R.id.reserve_logo);
		titleView = (TextView) findViewById(R.id.tv_title);
		Bundle bundle = getIntent().getExtras();
		// The bundle is read without a check, so the activity must be started with extras; a
		// missing isweather key reads as false.
		isWeather = bundle.getBoolean("isweather");
		if(isWeather){
			titleView.setText("好友天气");
		}else{
			titleView.setText("个性彩印");
		}
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		weatherInfoLayout = (LinearLayout) this.findViewById(R.id.w_info);
		paymentInfoList = (TextListView) this.findViewById(R.id.payment_info);
		payModeLayout = (LinearLayout) findViewById(R.id.payment_mode);
		autoPayIcon = (ImageView)findViewById(R.id.aotupayment);
		autoPayLayout = (LinearLayout) findViewById(R.id.autopay_layout);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(clickListener);
		autoPayLayout.setOnClickListener(new ReserveToggleListener(this));
		// a service of the member list comes by its id (BUSINID)
		String businessId = bundle.getString("BUSINID");
		// BUSINID takes priority over isweather for both the title and the requested service.
		if (businessId != null) {
			titleView.setText("业务订购");
			new Thread(new PayItemsRequest(messageHandler, businessId)).start();
		} else if (isWeather) {
			new Thread(new PayItemsRequest(messageHandler, "13")).start();
		}else{
			new Thread(new PayItemsRequest(messageHandler, "12")).start();
		}

		// The loading dialog is also kept in dialog, the public field the helpers can reach.
		loadingDialog = DialogUtil.showProgress(this, "正在处理,请稍候...");
		dialog = loadingDialog;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		modeTypes.clear();
		modeValues.clear();
		htmlTexts.clear();
		bussinessList.clear();

	}

	/**
	 * Field initializers run in order, so handler exists before messageHandler copies it below;
	 * both name the same object.
	 */
	public Handler handler = new OperationReserveHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A single ReserveClickListener serves both the title bar's back area and the pay button.
	 */
	private View.OnClickListener clickListener = new ReserveClickListener(this);
	ArrayList bussinessList = new ArrayList();

	
	private Handler messageHandler = handler;
}
