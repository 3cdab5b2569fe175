/*
 * Builds a scrollable, vertically stacked list of app cards for one template type and keeps it in
 * step with download broadcasts. The constructor registers a PercentReceiver, then ties its
 * registration to the scroll view's attach and detach events. It picks the current group, adding a
 * MixNewStyleProduce header for type "12", and renders every item. addItemViews inflates one
 * "appwall_item_list_<type>" row per item and hands it to bindItemView, which fills the icon,
 * text, rebate label, button text and click listeners from the AppInfo and the install state.
 * Types other than "31" get a bottom-scroll listener and a trailing loading footer.
 */
package com.norvarel.jifenqiang.templateview;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.view.BottomScrollView;

import java.util.ArrayList;

public class CardStyleProduce implements JiFenQiangProduce {

	Context context;
	private BottomScrollView scrollView;
	LinearLayout contentLayout;

	/**
	 * Package-private so the helper objects built with this instance can reach them; this class
	 * never changes loading or pageNum after initialising them.
	 */
	boolean loading = false;
	int pageNum = 2;
	Handler handler = new CardHandler(this);

	String type; // 模版类型
	int currId;
	/**
	 * A list of per-group item lists; the constructor uses index 1 for type "12" and index 0
	 * otherwise.
	 */
	private ArrayList groups; // 各分组的应用列表
	ArrayList currentList; // 当前列表
	LinearLayout loadingLayout;
	TextView loadingText;
	private PercentReceiver percentReceiver;
	/**
	 * Tracks registration so the receiver is never registered twice or unregistered when absent;
	 * unregistering an unknown receiver throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
	private TextView downloadText;

	public CardStyleProduce(Context context, String type, ArrayList groups, int currId) {
		this.context = context;
		this.type = type;
		this.currId = currId;
		this.groups = groups;
		// 注册下载进度通知接收器
		percentReceiver = new PercentReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction("download_task_percentage_notification");
		filter.addAction("request_money");
		// Registered at once, so broadcasts arrive even before the view is attached; the flag
		// stops the attach callback from registering it a second time.
		context.registerReceiver(percentReceiver, filter);
		receiverRegistered = true;

		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		scrollView = new BottomScrollView(this.context); // 滚动条
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		scrollView.addView(contentLayout);
		// Detaching unregisters the receiver, and reattaching registers it again with the same
		// filter, so a reused view keeps receiving updates.
		scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!receiverRegistered) {
					CardStyleProduce.this.context.registerReceiver(percentReceiver, filter);
					receiverRegistered = true;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (receiverRegistered) {
					CardStyleProduce.this.context.unregisterReceiver(percentReceiver);
					receiverRegistered = false;
				}
			}
		});
		// Type "31" has no load-more on scroll, so it gets no bottom listener.
		if (!this.type.equalsIgnoreCase("31"))
			scrollView.setOnScrollToBottomLintener(new ScrollBottomListener(this));

		// 加载中
		loadingLayout = new LinearLayout(this.context);
		loadingLayout.setGravity(Gravity.CENTER);
		// 加载进度条
		View progressBar =
				((Activity) context).getLayoutInflater().inflate(this.context.getResources()
						.getIdentifier("appwall_progressbar", "layout",
								this.context.getPackageName()), null);
		loadingLayout.addView(progressBar);
		// 文字
		loadingText = new TextView(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingText.setLayoutParams(params);
		((LinearLayout.LayoutParams) loadingText.getLayoutParams()).leftMargin = 10;
		loadingText.setText("努力加载中");
		loadingText.setTextSize(12);
		loadingText.setTextColor(Color.BLACK);
		loadingLayout.addView(loadingText);
		loadingLayout.setBackgroundColor(0xffe8e8e8);
		loadingLayout.setPadding(0, 5, 0, 5);

		// 排版
		if (this.type.equalsIgnoreCase("12")) {
			View header = new MixNewStyleProduce(this.context, this.type, this.groups, this.currId).produceView();
			contentLayout.addView(header);
			currentList = (ArrayList) this.groups.get(1);
		} else {
			currentList = (ArrayList) this.groups.get(0);
		}
		this.addItemViews(currentList, 0, currentList.size());
	}

	static void appendItemViews(CardStyleProduce produce, ArrayList list, int start, int end) {
		produce.addItemViews(list, start, end);
	}

	@Override
	public View produceView() {
		return scrollView;
	}

	/**
	 * reload the item views
	 */
	@Override
	public void refreshView() {
		if (this.type.equalsIgnoreCase("12")) {
			// Removes every child except index 0, which keeps the header. For example, with a
			// header, 5 cards and the footer there are 7 children, and i runs from 6 down to 1.
			for (int i = contentLayout.getChildCount() - 1; i > 0; i--) {
				contentLayout.removeViewAt(i);
			}
		} else {
			contentLayout.removeAllViews();
		}
		addItemViews(currentList, 0, currentList.size());
	}

	private void addItemViews(final ArrayList list, int start, int end) {
		// The footer is removed first so new rows go above it and it can be re-added last;
		// removeView does nothing if the footer is absent.
		contentLayout.removeView(loadingLayout);
		if (list != null) {
			for (int i = start; i < end; i++) {
				// 绑定数据
				final AppInfo info = (AppInfo) list.get(i);
				// Both branches inflate the same layout and bind it the same way; the install
				// state is applied later inside bindItemView.
				if (AppInstallUtils.isInstalled(context, info.packageName)) {
					View installedItemView =
							((Activity) context).getLayoutInflater().inflate(this.context.getResources()
									.getIdentifier("appwall_item_list_" + this.type, "layout",
											this.context.getPackageName()), null);
					contentLayout.addView(installedItemView);

					this.bindItemView(list, installedItemView, i);
				} else {
					View itemView =
							((Activity) context).getLayoutInflater().inflate(this.context.getResources()
									.getIdentifier("appwall_item_list_" + this.type, "layout",
											this.context.getPackageName()), null);
					contentLayout.addView(itemView);
					// 添加数据
					this.bindItemView(list, itemView, i);
				}
			}
			if (!this.type.equalsIgnoreCase("31")) { // 31无滚动加载更多
				// The threshold checks currentList, not the list being appended. For example,
				// appending 3 items while currentList holds 10 still adds the footer.
				if (currentList.size() >= 5) {
					contentLayout.addView(loadingLayout);
					// The height is set after addView, because the footer has no layout params
					// until addView supplies default ones. With 40 dp at density 2.0 the height is
					// 80 px.
					loadingLayout.getLayoutParams().height = dip2px(context, 40);
				}
			}
		}
	}

	private void bindItemView(final ArrayList list, View itemView, int i) {
		final AppInfo info = (AppInfo) list.get(i);
		boolean isInstalled = AppInstallUtils.isInstalled(this.context, info.packageName);
		// listener
		View view = itemView.findViewById(this.context.getResources().getIdentifier("app_item", "id", this.context.getPackageName()));
		// The row's position tag lets the click listener find the item in list.
		view.setTag(i);
		// This field is overwritten for each row, so after binding it refers to the last row's
		// button.
		this.downloadText =
				(TextView) itemView.findViewById(this.context.getResources()
						.getIdentifier("tv_app_download", "id", this.context.getPackageName()));
		// Uninstalled items with appType 1 get an AppClickListener bound to that item; all other
		// rows get a ListClickListener over the whole list.
		if (info.appType == 1 && !AppInstallUtils.isInstalled(this.context, info.packageName)) {
			view.setOnClickListener(new AppClickListener(this, info));
		} else {
			view.setOnClickListener(new ListClickListener(this, list));
		}
		// set image
		String iconUrl = info.iconUrl;
		ImageView iconView =
				(ImageView) itemView.findViewById(this.context.getResources()
						.getIdentifier("img_app_icon", "id", this.context.getPackageName()));
		// The icon is tagged with its URL before ImageLoader.load receives the whole row view.
		iconView.setTag(iconUrl);
		ImageLoader.load(info.appId, this.context, iconUrl, itemView);
		// set name
		TextView nameView =
				(TextView) itemView.findViewById(this.context.getResources()
						.getIdentifier("tv_app_name", "id", this.context.getPackageName()));
		nameView.setText(info.appName);
		// set brief
		TextView briefView =
				(TextView) itemView.findViewById(this.context.getResources()
						.getIdentifier("tv_app_brief", "id", this.context.getPackageName()));
		briefView.setText(info.brief);
		// set rebateView
		TextView rebateView =
				(TextView) itemView.findViewById(this.context.getResources()
						.getIdentifier("tv_app_rebate", "id", this.context.getPackageName()));
		// Each rebate label gets a per-app id of appId + 10000; for example, appId 7 gives 10007.
		rebateView.setId(info.appId + 10000);
		// If unit is null, equals throws and the exception is caught, so the label keeps its
		// layout-default style.
		try {
			if (!info.unit.equals("分钟")) {
				rebateView.setBackgroundResource(this.context.getResources()
						.getIdentifier("s12_rebate", "drawable", this.context.getPackageName()));
				rebateView.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the button takes clicks; the rebate label is made non-clickable.
		downloadText.setClickable(true);
		rebateView.setClickable(false);

		// set downLoadText
		// 模版14、31、12下载、安装显示
		if (this.type.equalsIgnoreCase("14") || this.type.equalsIgnoreCase("31") || this.type.equalsIgnoreCase("12")) {
			// 安装后的状态
			if (isInstalled) {
				// When installedState equals state, the row shows "已经安装" and returns early, so
				// this button gets no tag, id or InstallClickListener.
				if (info.installedState == info.state) {
					downloadText.setBackgroundResource(this.context.getResources()
							.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
					downloadText.setTextColor(0xff5dbe06);
					rebateView.setVisibility(View.GONE);
					downloadText.setText("已经安装");
					return;
				} else {
					// For states 0, 1 and 2 with signAvailable == 1 the reward is, respectively,
					// signReward, rebates[1] + unit, or extraRebates[1] + unit. For example,
					// rebates[1] = 20 with unit "分钟" shows "+20分钟".
					switch (info.state) {
						case 0:
							downloadText.setBackgroundResource(this.context.getResources()
									.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
							downloadText.setTextColor(0xff5dbe06);
							if (info.signAvailable == 1) { // 已安装，可签到
								rebateView.setVisibility(View.VISIBLE);
								rebateView.setText("+" + info.signReward);
								downloadText.setText("签到");
							} else { // 已安装，不可签到
								downloadText.setText("已经安装");
							}
							break;
						case 1:
							downloadText.setBackgroundResource(this.context.getResources()
									.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
							downloadText.setTextColor(0xff5dbe06);
							if (info.signAvailable == 1) { // 已安装，可签到
								rebateView.setVisibility(View.VISIBLE);
								rebateView.setText("+" + info.rebates[1] + info.unit);
								downloadText.setText("签到");
							} else { // 已安装，不可签到
								downloadText.setText("已经安装");
							}
							break;
						case 2:
							downloadText.setBackgroundResource(this.context.getResources()
									.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
							downloadText.setTextColor(0xff5dbe06);
							if (info.signAvailable == 1) { // 已安装，可签到
								rebateView.setVisibility(View.VISIBLE);
								rebateView.setText("+" + info.extraRebates[1] + info.unit);
								downloadText.setText("签到");
							} else { // 已安装，不可签到
								downloadText.setText("已经安装");
							}
							break;
						default:
							downloadText.setBackgroundResource(this.context.getResources()
									.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
							downloadText.setTextColor(0xff5dbe06);
							rebateView.setVisibility(View.GONE);
							downloadText.setText("已经安装");
							break;
					}
				}
			} else { // 未安装状态
				// When the app is not installed, state 0 with sign-in available shows "安装" for
				// appType 1 and "免费下载" otherwise. States 1 and 2 show "签到". Without sign-in, the
				// rebate label is hidden and the button keeps its layout text.
				switch (info.state) {
					case 0:
						downloadText.setBackgroundResource(this.context.getResources()
								.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
						downloadText.setTextColor(0xff5dbe06);
						if (info.signAvailable == 1) { // 未安装，可签到
							rebateView.setVisibility(View.VISIBLE);
							rebateView.setText("+" + info.signReward);
							if (info.appType == 1) {
								downloadText.setText("安装");
							} else {
								downloadText.setText("免费下载");
							}
						} else { // 未安装，不可签到
							rebateView.setVisibility(View.GONE);
						}
						break;
					case 1:
						downloadText.setBackgroundResource(this.context.getResources()
								.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
						downloadText.setTextColor(0xff5dbe06);
						if (info.signAvailable == 1) { // 未安装，可签到
							rebateView.setVisibility(View.VISIBLE);
							rebateView.setText("+" + info.rebates[1] + info.unit);
							downloadText.setText("签到");
						} else { // 未安装，不可签到
							rebateView.setVisibility(View.GONE);
						}
						break;
					case 2:
						downloadText.setBackgroundResource(this.context.getResources()
								.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
						downloadText.setTextColor(0xff5dbe06);
						if (info.signAvailable == 1) { // 未安装，可签到
							rebateView.setVisibility(View.VISIBLE);
							rebateView.setText("+" + info.extraRebates[1] + info.unit);
							downloadText.setText("签到");
						} else { // 未安装，不可签到
							rebateView.setVisibility(View.GONE);
						}
						break;
					default:
						downloadText.setBackgroundResource(this.context.getResources()
								.getIdentifier("s14_app_install_selector", "drawable", this.context.getPackageName()));
						downloadText.setTextColor(0xff5dbe06);
						rebateView.setVisibility(View.GONE);
						break;
				}
			}

			// set listener
			downloadText.setTag(i);
			downloadText.setId(info.appId);
			downloadText.setOnClickListener(new InstallClickListener(this, list));
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
		// 40 dp at density 1.5 gives 60.5, which becomes 60.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
