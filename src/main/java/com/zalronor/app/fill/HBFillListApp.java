/*
 * Recharge center screen listing the ways to pay, each as a row with an icon and a name.
 * buildChargeItems pairs the fixed labels with their icons, and addItemViews inflates one row for
 * each into the second group, with position-based backgrounds and click listeners. Unless the
 * extras hold a "target" key, a CardListTask runs on a background thread with resultHandler while
 * a progress dialog shows. showCardList adds a row per returned offer. With a "target" key the
 * screen is the pay step: it attaches the second set of click helpers and loads nothing.
 */
package com.zalronor.app.fill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.ui.fill.FillList2ClickListener;
import com.zalronor.app.ui.fill.FillList2Handler;
import com.zalronor.app.ui.fill.FillList2ItemClickListener;
import com.zalronor.app.ui.fill.FillListClickListener;
import com.zalronor.app.ui.fill.FillListHandler;
import com.zalronor.app.ui.fill.FillListItemClickListener;
import com.zalronor.app.util.AsyncImageLoader;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.ImageFileUtil;
import com.zalronor.app.util.LoadingDialog;

import java.util.ArrayList;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.CardListTask;
import alvoVan.max.user.UserInfo;
import alvoVan.max.data.model.charge.ChargeItem;

/**
 * 充值方式列表，充值升级应用的入口 用户可根据自己方便选择充值方式
 * 点卡:移动、联通、更多充值卡;充值到支付宝、财付通、银行转账
 *
 */

public class HBFillListApp extends Activity {

	public static boolean pendingNotify = false;

	public LoadingDialog loadingHelper;

	/*
	 * 第一组的所有列表项目。暂时不用。
	 */
	ArrayList items;

	private LayoutInflater inflater;

	LinearLayout firstItemLayout;

	LinearLayout secondItemLayout;

	private ArrayList firstItemViews;

	private ArrayList secondItemViews;

	/** 第一、二组分组布局容器 */
	LinearLayout firstLayout;

	private LinearLayout secondLayout;

	private String title;    //充值中心的标题：充值升级、代人充值。

	private AsyncImageLoader iconLoader;// 图标异步加载

	private ArrayList chargeItems;//充值列表

	public Context context;//显然是本Activity

	public boolean chargeSelf;

	/** The offer chosen on the card list (extra "target"; null when there was none), paid on this step. */
	public UserInfo target;

	/** The group whose rows open a way of paying; the offers of the card list (CardListTask) go in listLayout. */
	public LinearLayout selectedLayout;

	public LinearLayout listLayout;

	public ArrayList cardList;

	/** Gets the other card types (CardListQueryTask) for "更多充值卡". */
	public Handler cardQueryHandler = new FillList2Handler(this);

	private final String mobileLabel = "移动充值卡";

	private final String unicomLabel = "联通充值卡";

	private final String alipayLabel = "支付宝充值";

	private final String moreLabel = "更多充值卡";

	private final String bankTransferLabel = "银行转账";

	private final String tenpayLabel = "财付通充值";

	private String[] labels = new String[] { mobileLabel, unicomLabel,
			alipayLabel, tenpayLabel,moreLabel, bankTransferLabel, "微信支付", "银联充值" };

	private int[] iconResIds = new int[]{R.drawable.fill_motion, R.drawable.fill_unicom,
			R.drawable.fill_alipay_icon, R.drawable.fill_tenpay_icon,R.drawable.fill_morecard, R.drawable.fill_trans_acc,
			R.drawable.fill_wxpay_icon, R.drawable.fill_unionpay_icon };


	private boolean notifyRequested = false;

	/**
	 * labels and iconResIds are parallel arrays of equal length, so entry i of one belongs with
	 * entry i of the other; the label serves both as the shown name and as the key later set as
	 * the row's tag.
	 */
	private ArrayList buildChargeItems() {
		ArrayList items = new ArrayList();

		for (int i = 0; i < labels.length; i++) {
			ChargeItem item = new ChargeItem();
			item.setName(labels[i]);
			item.setKey(labels[i]);
			item.setIconResId(iconResIds[i]);
			items.add(item);
		}

		return items;
	}

	/*
	 * 向某个分组的容器中添加一组数据Item
	 */
	final void addItemViews(LinearLayout itemLayout, ArrayList itemList) {
		LinearLayout layout = null;

		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			ChargeItem para = (ChargeItem) itemList.get(i);
			View viewItem = inflater.inflate(R.layout.charge_item_view, null);

			layout = (LinearLayout) viewItem.findViewById(R.id.setBtn_layout);
			// The switch is read again for every row; while it is false, the row at index 3 shows
			// its hot label, which is 财付通充值 in the list built here.
			boolean isProcessed = (Boolean) HBSettingsApp
					.loadSetting(this, "tenpay_fill_switch",
							false);
			if (isProcessed == false) {
				if(i==3){
					View tenpayTextView = viewItem.findViewById(R.id.text_hot);
					tenpayTextView.setVisibility(View.VISIBLE);
				}
			}
			// The first row of a group is stored as that group's item layout and starts with the
			// selected radio image.
			if (i == 0) {
				if(itemLayout.equals(firstLayout)){
					firstItemLayout = layout;
				}else{
					secondItemLayout = layout;
				}
				ImageView radioImg = (ImageView) viewItem
						.findViewById(R.id.radioImg);
				radioImg.setBackgroundResource(R.drawable.sms_del_sel);
			}

			// Backgrounds follow the row's place in the group: a lone row gets the single
			// selector; otherwise the first is top, the last bottom and the rest middle. With the
			// eight items here, row 0 is top, 7 is bottom and 1 to 6 are middle.
			if (size == 1) {
				layout.setBackgroundResource(R.xml.single_list_selector);
			} else {
				if (i == 0) {
					layout.setBackgroundResource(R.xml.list_top_selector);
				} else if (i == size - 1) {
					layout.setBackgroundResource(R.xml.list_bottom_selector);
				} else {
					layout.setBackgroundResource(R.xml.list_middle2_selector);
				}
			}

			// The listener gets both the group and the row; the tag carries the item's key so each
			// row can be told apart.
			layout.setOnClickListener(new FillList2ItemClickListener(this, itemLayout,layout));
			layout.setTag(para.getKey());


			ImageView iconImage = (ImageView) viewItem
					.findViewById(R.id.set_icon);

			if(itemLayout.equals(firstLayout)){
				// Icons in the first group are fixed at 42 by 42 pixels with a 20 pixel left
				// margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(42,42);
				params.leftMargin = 20;
				iconImage.setLayoutParams(params);
			}

			// A non-zero resource id means a bundled icon; otherwise the default icon shows until
			// a downloaded one is set.
			if (para.getIconResId() != 0) {// 本地图片
				iconImage.setBackgroundResource(para.getIconResId());
			} else {// 网络下载的图片
				iconImage
						.setBackgroundResource(R.drawable.app_menu_defaulf_icon);

				String iconURL = para.getIconUrl();
				if (iconURL != null && !"".equals(iconURL)) {
					// A file saved earlier is used at once; only without it is the URL passed to
					// the async loader, with the URL as the view's tag and an IconLoadCallback for
					// this item.
					if(ImageFileUtil.hasLocalFile(para.getIconFileName())){
						Drawable iconDrawable = ImageFileUtil.loadLocalDrawable(para.getIconFileName());
						if(iconDrawable != null){
							iconImage.setBackgroundDrawable(iconDrawable);
							para.setIconDrawable(iconDrawable);
						}
					}else{
						iconImage.setTag(iconURL);

						Drawable iconDrawable = iconLoader.loadDrawable(iconURL,
								new IconLoadCallback(this, para));

						if (iconDrawable != null) {
							iconImage.setBackgroundDrawable(iconDrawable);
						}
					}

				}
			}

			TextView itemText = (TextView) viewItem.findViewById(R.id.set_txt);
			itemText.setText(para.getName());

			if(itemLayout.equals(firstLayout)){
				itemText.setTextSize(15);
				// 0xFF505050 is an opaque dark gray.
				itemText.setTextColor(0xFF505050);
				firstItemViews.add(layout);
			}else{
				secondItemViews.add(layout);
			}

			itemLayout.addView(viewItem);

		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {


		super.onCreate(icicle);

		setContentView(R.layout.fill_list_menu);

		// Set when the screen is opened with the "notify" extra; onKeyDown checks it.
		notifyRequested = getIntent().getBooleanExtra("notify", false);

		TextView titleTextView = (TextView) this.findViewById(R.id.tv_title);
		titleTextView.setText("充值中心");

		this.context = this;

		inflater = LayoutInflater.from(this);

		firstItemViews = new ArrayList();
		secondItemViews = new ArrayList();

		iconLoader = new AsyncImageLoader();

		Bundle bundle = this.getIntent().getExtras();
		title = "充值升级";

		if (bundle != null) {
			// When extras exist, CHARGE_SELF defaults to true; without extras, chargeSelf stays
			// false while the title stays 充值升级.
			chargeSelf = bundle.getBoolean("CHARGE_SELF", true);
			target = (UserInfo) bundle.getSerializable("target");
			if (chargeSelf == false) {
				title = "代人充值";
			}
		}

		TextView t = (TextView) this.findViewById(R.id.tv_title);
		t.setText(title);

		// the pay step (an offer chosen, or none to choose) has the list's second set of helpers
		boolean payStep = bundle != null && bundle.containsKey("target");
		if (payStep) {
			backClickListener = new FillList2ClickListener(this);
		}
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				backClickListener);
		findViewById(R.id.iv_right_btn).setOnClickListener(backClickListener);

		View rightLayout = this.findViewById(R.id.title_bar_right_layout);
		rightLayout.setVisibility(View.VISIBLE);

		View rightButton = this.findViewById(R.id.charge_btn);
		rightButton.setOnClickListener(chargeClickListener);

		// 构造充值列表，包含点卡、银行账户转账。并且按照充值顺序排列
		chargeItems = buildChargeItems();

		firstLayout = (LinearLayout) this.findViewById(R.id.setlayout_1);
		secondLayout = (LinearLayout) this.findViewById(R.id.setlayout_2);

		// Payment rows go into the second group and card-list offers into the first.
		selectedLayout = secondLayout;
		listLayout = firstLayout;

		addItemViews(secondLayout, chargeItems);

		// The pay step never loads the card list, so loadingHelper stays null there.
		if (payStep) {
			return;
		}
		// 在后台线程加载充值项，结果交给resultHandler处理
		new Thread(new CardListTask(resultHandler)).start();

		loadingHelper = DialogUtil.showProgress(context, "正在处理...");
	}

	/** Shows the card list's offers as rows of the layout; a row opens the pay step for its offer. */
	public final void showCardList(LinearLayout layout, ArrayList list) {
		// Every element must be a UserInfo, since each is cast to read the nickname and to build
		// the row's listener.
		for (Object card : list) {
			View viewItem = inflater.inflate(R.layout.charge_item_view, null);
			((TextView) viewItem.findViewById(R.id.set_txt)).setText(((UserInfo) card).getNickname());
			viewItem.findViewById(R.id.setBtn_layout).setOnClickListener(
					new FillListItemClickListener(this, (UserInfo) card));
			layout.addView(viewItem);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点的是通知，并且等待通知设置属性，并且没有用户登录数据，则不处理返回按钮。直接返回到主界面
		if (notifyRequested && MaxApplication.getInstance().getLoginRequest() == null) {
			notifyRequested = false;

			startActivity(new Intent(HBFillListApp.this, HBMainScreen.class));
			finish();

			return false;
		}

		// Only the first back press closes the screen; repeats and other keys return false to the
		// system.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;

	}

	/*
	 * 充值按纽事件
	 */
	private View.OnClickListener chargeClickListener = new ChargeButtonListener(
			this);

	/*
	 * 标题栏左侧的返回按钮
	 */
	private View.OnClickListener backClickListener = new FillListClickListener(
			this);

	 /**
	  * Passed to the CardListTask thread started in onCreate.
	  */
	 Handler resultHandler = new FillListHandler(this);

}
