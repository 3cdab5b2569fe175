/*
 * Shows one game's detail screen and keeps its download button in step with the game's install and
 * download state. onCreate binds the views and starts a GameDetailLoadTask for the "gameCd" extra,
 * which reports back through loadHandler with the waiting view. gameInfo stays null until that
 * load fills it, so onClick and onResume skip every game-specific step before then.
 * initDownloadButton picks the button's look from ActiveAppCache, the install check and the stored
 * DownloadTask state. onResume and onPause register and unregister the DownloadController, whose
 * events go to a DownloadCallback.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.controller.net.background.GameDetailLoadTask;
import com.meltezo.game.model.GameInfo;
import com.meltezo.game.ui.cache.ActiveAppCache;
import com.meltezo.game.ui.view.HorizontalListView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.ActivityUtil;
import com.meltezo.game.util.NetworkUtil;
import com.meltezo.game.util.StringUtil;

import java.util.ArrayList;

public class GameDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Flag read and flipped by toggleDescription: when false the next toggle expands the intro,
	 * and when true it cuts it back to three lines.
	 */
	boolean collapsed = true;

	private DownloadController downloadController = null;

	/**
	 * Stays null until the background load delivers it; every click and resume path checks it
	 * before use.
	 */
	GameInfo gameInfo = null;

	String gameCd;
	String packageName;


	TextView versionText;
	TextView typeText;
	TextView languageText;
	TextView nameText;
	TextView sizeText;
	TextView dateText;
	TextView introText;
	TextView adText;
	TextView privacyText;
	TextView officialText;

	HorizontalListView screenshotList;

	ImageView gameIcon;
	ImageView adIcon;
	ImageView privacyIcon;
	ImageView officialIcon;

	Button backButton;
	Button downloadButton;
	Button downloadNumButton;
	ProgressButton downloadProgressButton;
	private Button touchButton;

	private TextView expandButton;
	/** 评分条 */
	RatingBar ratingBar;
	WaitingView waitingView;

	private DownloadTaskManager downloadManager;

	/**
	 * Activity kept as a Context for the many ResourceHelper lookups.
	 */
	Context context = this;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	/** 截图列表里放置的图片数据 */
	ArrayList tagList;
	/** 消息处理句柄 */
	Handler loadHandler = new LoadHandler(this);

	/** 把以逗号分隔的字符串拆分为列表 */
	final ArrayList splitByComma(String text) {
		// Always returns a list, possibly empty: null or empty text adds nothing, and "a,b" adds
		// "a" and "b" in order.
		ArrayList list = new ArrayList();
		String[] parts;
		if (!StringUtil.isEmpty(text)) {
			parts = text.split(",");
		} else {
			parts = null;
		}
		if (parts != null && parts.length > 0) {
			for (int i = 0; i < parts.length; i++) {
				list.add(parts[i]);
			}
		}
		return list;
	}

	/**
	 * Swaps the intro between full height and three lines and sets the matching pack-up or expand
	 * icon on the right of expandButton.
	 */
	final void toggleDescription() {
		Drawable drawable;
		if (!collapsed) {// 显示全部行
			// The full view sets the line limit to the count the TextView reports, so it grows to
			// fit the whole intro.
			int showingLines = introText.getLineCount();
			introText.setMaxLines(showingLines);
			drawable = getResources().getDrawable(
					ResourceHelper.getIdentifier(context, "drawable",
							"weldatia_00_btn_packup"));
			// 下面这两步是对按钮右侧的图标进行大小调整
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			expandButton.setCompoundDrawables(null, null, drawable, null);
			collapsed = true;
		} else {// 由全部变到3行
			introText.setLines(3);
			drawable = getResources().getDrawable(
					ResourceHelper
							.getIdentifier(context, "drawable", "weldatia_00_btn_expand"));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			expandButton.setCompoundDrawables(null, null, drawable, null);
			collapsed = false;
		}
	}
	/**
	 * 启用下载按钮并更新其文字。
	 *
	 * 此方法只修改下载按钮的文字,不修改任务的其它信息(如进度).
	 */
	private void updateDownloadLabel(String label) {
		// Does nothing until gameInfo is loaded, so the button keeps its current text.
		if (gameInfo != null) {
			downloadProgressButton.setEnabled(true);
			// On Wi-Fi the plain label is shown; otherwise the traffic cost is added unless it is
			// "0".
			if (NetworkUtil.isWifi(this, gameInfo.getDownloadUrl())) {
				downloadProgressButton.setText(label);
			} else if (gameInfo != null && !"0".equals(gameInfo.getTraffic())) {
				// 使用html的方式改变文本的颜色
				String number = "+" + gameInfo.getTraffic();
				String value = String.valueOf(gameInfo.getTrafficUnit());
				// For label "安装" and traffic "5", this builds the label, two non-breaking spaces,
				// then "+5" and the unit in small white text.
				String text = "<span style=\"color:#FFF\">" + label	+ "</span>&nbsp;&nbsp;<small style=\"color:#FFF\">"+ number + value;
				downloadProgressButton.setText(Html.fromHtml(text + "</small>"));
			} else {
				// 流量为0时,不展示流量的文字
				downloadProgressButton.setText(label);
			}

		}
	}

	
	/** 初始化下载按钮 */
	final void initDownloadButton(String gameCd, String packageName) {
		// Apps in ActiveAppCache skip the download-task lookup; only the install check picks
		// between "打开" and the install look.
		if (ActiveAppCache.contains(packageName)) {
			if (ActivityUtil.isInstalled(packageName,this)) {
				downloadProgressButton.setBackgroundResource(ResourceHelper.getIdentifier(context, "color", "weldatia_gray_list_item_line"));// 按钮背景颜色
				downloadProgressButton.setTextColor(this.getResources().getColor(ResourceHelper.getIdentifier(context, "color","weldatia_down_gray")));// 文字颜色
				downloadProgressButton.setText("打开");
				downloadProgressButton.cancelDown();
			} else {
				ActivityUtil.showInstallState(downloadProgressButton, this);
			}
		}else{
			// A fresh DownloadTaskManager is used here, so the method works even if called before
			// onCreate sets downloadManager.
			DownloadTask downloadTask = new DownloadTaskManager(this).getTask(gameCd);
			// No stored task: reset any progress drawing and show the confirm style with the "安装"
			// label plus any traffic cost.
			if (downloadTask == null) {
				downloadProgressButton.cancelDown();
				downloadProgressButton.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_btn_confirm_selector"));// 按钮背景颜色
				downloadProgressButton.setTextColor(getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_white")));// 文字颜色
				updateDownloadLabel("安装");
			} else {
				// Without a package name the task is asked to refresh its own install state before
				// its state is read.
				if(StringUtil.isEmpty(packageName)){
					downloadTask.refreshInstallState();
				}
				Integer state = downloadTask.getState();
				new StringBuilder("initDownLoadBtn -- gameCd-->").append(downloadTask.getGameCd());
				new StringBuilder("initDownLoadBtn -- state-->").append(state);
				// For states 2, 4 and 5, the task's install check decides between the gray "打开"
				// look and the install look.
				if (state == 2 || state == 4 || state == 5) {
					if (ActivityUtil.isTaskInstalled(this, downloadTask)) {
						downloadProgressButton.setBackgroundResource(ResourceHelper.getIdentifier(context, "color", "weldatia_gray_list_item_line"));// 按钮背景颜色
						downloadProgressButton.setTextColor(this.getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_down_gray")));// 文字颜色
						downloadProgressButton.setText("打开");
						downloadProgressButton.cancelDown();
					} else {
						ActivityUtil.showInstallState(downloadProgressButton, this);
					}
				}else if (state == 1) {
					ActivityUtil.showWaitingState(downloadProgressButton, this);
				}else if (state == 3) {
					ActivityUtil.showPausedState(downloadProgressButton, this);
				}else if(state == 7){
					ActivityUtil.showInstallState(downloadProgressButton, this);
				}else{
					// Any state not handled above gets the install look and the "安装" label with
					// the traffic cost.
					ActivityUtil.showInstallState(downloadProgressButton, this);
					updateDownloadLabel("安装");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// View ids are compared against ids resolved by name at click time, not R constants.
		int id = v.getId();

		if (id == ResourceHelper.getIdentifier(context, "id", "tv_expand") || id == ResourceHelper.getIdentifier(context, "id", "tv_game_detail_jiejian")) {// 点击介绍/或展开按钮
			if (gameInfo != null) {
				toggleDescription();
			}
		} else if (id == ResourceHelper.getIdentifier(context, "id", "btn_back")) {
			finish();
		} else if (id == ResourceHelper.getIdentifier(context, "id", "btn_game_detail_download")) {// 点击了下载按钮
			if (gameInfo != null) {
				// 该应用已经安装时直接打开
				if (ActivityUtil.isInstalled(gameInfo.getPackageName(), this)) {
					ActivityUtil.launchApp(gameInfo.getPackageName(), this);
				}else{
					DownloadTask downloadInfo = downloadManager.getTask(gameInfo.getGameCd());
					// A game with no task counts as state 0.
					int state = downloadInfo != null ? downloadInfo.getState().intValue() : 0;
					if (state == 0 || state == 3) {
						((Button) downloadProgressButton).setText("开始下载");
					}
					// Only states 4 and 5 leave the button enabled; every other state disables it
					// until the controller's callbacks update it.
					if(state == 4 || state == 5){
						((Button) downloadProgressButton).setEnabled(true);
					}else{
						((Button) downloadProgressButton).setEnabled(false);
					}
					// The package name comes from the packageName field, while the code, URL, name
					// and icon come from gameInfo.
					downloadController.download(v, gameInfo.getGameCd(), packageName, gameInfo.getDownloadUrl(), gameInfo.getGameName(), gameInfo.getIconUrl());
					ActivityUtil.updateDownloadCount(this, downloadNumButton,downloadButton);
				}
			}
		} else if (v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_download") || v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_download_num")|| v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_touch")) {
			// Any of the three header download buttons opens DownloadManagerActivity.
			ActivityUtil.openActivity(this, DownloadManagerActivity.class, null, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.initActivity(this);
		setContentView(ResourceHelper.getIdentifier(context, "layout","weldatia_00_game_detail"));
		gameInfo = null;

		Bundle params = this.getIntent().getExtras();
		// Extras must be present with a "gameCd" entry; it is the key the load task runs with.
		gameCd = params.getString("gameCd");
		backButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id", "btn_back"));
		backButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_download"));
		downloadButton.setOnClickListener(this);

		downloadNumButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_download_num"));
		downloadNumButton.setOnClickListener(this);

		touchButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_touch"));
		touchButton.setOnClickListener(this);

		expandButton = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_expand"));
		expandButton.setOnClickListener(this);

		downloadProgressButton = (ProgressButton) findViewById(ResourceHelper.getIdentifier(context, "id","btn_game_detail_download"));
		downloadProgressButton.setOnClickListener(this);

		gameIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(context, "id","game_detail_icon"));

		typeText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_type"));
		languageText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_language"));
		versionText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_version"));

		nameText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_name"));
		sizeText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_size"));
		dateText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_date"));
		ratingBar = (RatingBar) findViewById(ResourceHelper.getIdentifier(context, "id","rb_game_detail_score"));
		introText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_game_detail_jiejian"));
		introText.setOnClickListener(this);

		adIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(context, "id","wuguanggao_icon"));
		adText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_guanggao"));
		privacyIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(context, "id","wuyingsi_icon"));
		privacyText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_yinsi"));
		officialIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(context, "id","guangfang_icon"));
		officialText = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id","tv_guanfang"));
		// The controller is built here but only begins receiving events once onResume calls
		// register.
		downloadController = new DownloadController(this);
		downloadController.setDownloadListener(new DownloadCallback(this));
		waitingView = (WaitingView) findViewById(ResourceHelper.getIdentifier(context, "id", "waiting_loading"));
		waitingView.setMessage("");

		// 启动异步加载
		GameDetailLoadTask task = new GameDetailLoadTask(this, loadHandler,waitingView);
		task.execute(gameCd);
		// Read by onClick for the current task state.
		downloadManager = new DownloadTaskManager(this);
		ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with register in onResume, so download events reach this screen only while it is
		// in the foreground.
		if (downloadController != null) {
			downloadController.unregister();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置下载按钮的显示
		if (downloadController != null) {
			downloadController.register();
		}
		// Rebuilds the button on each return to the screen, since downloads or installs may have
		// changed while it was hidden; skipped until the first load ends.
		if (gameInfo != null) {
			initDownloadButton(gameInfo.getGameCd(), gameInfo.getPackageName());
		}

		ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
