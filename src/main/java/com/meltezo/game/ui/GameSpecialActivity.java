/*
 * Shows the game list of one special area with a banner header, and drives each row's download
 * button from download events. onCreate reads the area info from the "GAMEINFO" extra, builds the
 * pull-to-refresh list with its header and adapter, and starts the first page load through
 * GameListLoadTask, whose results go to SpecialHandler. This activity is both the click listener
 * and the DownloadListener: clicks start downloads through DownloadController, and progress,
 * state, error and completion callbacks find the matching row by tag and restyle its
 * ProgressButton. onDestroy unregisters the controller and stops WeldatiaInitService.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.controller.net.background.GameListLoadTask;
import com.meltezo.game.controller.net.background.WeldatiaInitService;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.adapter.GameListAdapter2;
import com.meltezo.game.ui.cache.ActiveAppCache;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to the adapter as the click listener for row buttons and to the controller as its
 * download listener.
 */
public class GameSpecialActivity extends Activity implements View.OnClickListener, DownloadListener {
	/** 每页显示游戏数 */
	private int pageSize = 15;
	
	/** 当前显示的页数 */
	int pageNo = 1;
	
	/** 专区信息 */
	private String specialInfo = null;
	
	private Button downloadButton;
	private Button downloadNumButton;
	private Button touchButton;

	/** 下载管理类 */
	private DownloadController downloadController = null;
	private Context context = this;
	/** 处理游戏加载过程消息 */
	private Handler handler = new SpecialHandler(this);
	
	
	/**
	 * Banner header inflated in onCreate and added to the list as a non-selectable header.
	 */
	private LinearLayout headerView;
	
	
	ImageView bannerPicView;
	
	LinearLayout bannerContext;
	
	TextView bannerText;
	
	TextView bannerIntroText;
	
	/** 游戏列表 */
	List games = new ArrayList();

	private ListView listView;
	/** 可下拉刷新的游戏列表 */
	PullToRefreshListView refreshListView;

	WaitingView waitingView;

	Button backButton;
	/**
	 * listView的adapter
	 */
	GameListAdapter2 adapter;

	/**
	 * 由指定标签的layout中找到button，启用它并设置其文字
	 * 
	 * @param gameCd 要被处理的组件的标签
	 * @param label 要在button上显示的文字
	 * @return 被定位的button
	 */
	private ProgressButton setItemDownloadLabel(String gameCd, String label, boolean reset) {
		// Rows are found by their tag, so only a row whose view is tagged with this key and is a
		// RelativeLayout is updated; a row not on screen yields null, which callers check.
		View layout = listView.findViewWithTag(gameCd);
		ProgressButton button = null;
		if (layout != null && layout instanceof RelativeLayout) {
			button = (ProgressButton) layout.findViewById(ResourceHelper.getIdentifier(context, "id", "btn_game_item_download"));
		}
		if (button != null) {
			button.setEnabled(true);
			button.setText(label);
		}

		return button;
	}

	/**
	 * 获取当前专区下的游戏信息
	 */
	final void loadGames() {
		// Sends page number, page size and the area info as string arguments; with the defaults
		// the first call asks for page "1" of "15" games.
		GameListLoadTask task = new GameListLoadTask(this, handler);
		task.execute(String.valueOf(pageNo), String.valueOf(pageSize),specialInfo);
	}

	public void onClick(View v) {
		// 如果点击的是下载按钮
		if (v.getId() == ResourceHelper.getIdentifier(context, "id","btn_game_item_download")) {
			// Download buttons carry their GameItem as tag; a button without one is ignored.
			GameItem gi = (GameItem) v.getTag();
			if (gi != null) {
				String packageName = gi.getPackageName();
				// Apps in ActiveAppCache are launched instead of downloaded.
				if (ActiveAppCache.contains(packageName)) {
					ActivityUtil.launchApp(gi.getPackageName(), this);
				} else {
					int state = 0;
					DownloadTask downloadInfo = new DownloadTaskManager(this).getTask(gi.getGameCd());
					if (downloadInfo != null) {
						state = downloadInfo.getState();
					}
					// States 0, 1 and 3 disable the button before the download call; other states
					// leave it enabled.
					switch (state) {
					case 0:
					case 3:
						((Button) v).setEnabled(false);
						break;
					case 1:
						((Button) v).setEnabled(false);
						break;
					default:
						break;
					}
					downloadController.download(v, gi.getGameCd(), gi.getPackageName(), gi.getDownloadUrl(), gi.getGameName(), gi.getIconUrl());
					ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
				}
			}
		} else if (v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_download") 
				|| v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_download_num")
				|| v.getId() == ResourceHelper.getIdentifier(context, "id", "btn_touch")) {
				ActivityUtil.openActivity(this, DownloadManagerActivity.class, null, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.initActivity(this);
		setContentView(ResourceHelper.getIdentifier(context, "layout", "weldatia_00_game_special"));
		specialInfo = this.getIntent().getExtras().getString("GAMEINFO");
		// Without area info there is nothing to load, so the screen closes before any view is
		// bound.
		if (specialInfo == null) { // 如果专区信息为空,则直接退出
			finish();
			return;
		}
		backButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id", "btn_back"));
		backButton.setOnClickListener(new BackClickListener(this));

		downloadButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_download"));
		downloadButton.setOnClickListener(this);
		
		downloadNumButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_download_num"));
		downloadNumButton.setOnClickListener(this);

		touchButton = (Button) findViewById(ResourceHelper.getIdentifier(context, "id","btn_touch"));
		touchButton.setOnClickListener(this);
		
		waitingView = (WaitingView) findViewById(ResourceHelper.getIdentifier(context, "id", "waiting_loading"));
		waitingView.showWaitingView();
		waitingView.setMessage("");

		refreshListView = (PullToRefreshListView) findViewById(ResourceHelper.getIdentifier(context, "id", "gamelist_listview"));
		// The list starts hidden and the waiting view is shown while the first page loads.
		refreshListView.setVisibility(View.GONE);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		// Pull refresh and pull-up loading are off; more games load only by scrolling to the end.
		refreshListView.setScrollLoadEnabled(true);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);

		// 初始化专区的头部信息
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = (LinearLayout) inflater.inflate(ResourceHelper.getIdentifier(context, "layout", "weldatia_00_game_special_header"), null);
		bannerPicView = (ImageView) headerView.findViewById(ResourceHelper.getIdentifier(context, "id", "iv_banner_ad_pic"));
		bannerContext = (LinearLayout) headerView.findViewById(ResourceHelper.getIdentifier(context, "id", "rl_banner_context"));
		bannerText = (TextView) headerView.findViewById(ResourceHelper.getIdentifier(context, "id", "tv_banner_ad_text"));
		bannerIntroText = (TextView) headerView.findViewById(ResourceHelper.getIdentifier(context, "id", "tv_banner_ad_jianjie"));

		// 把头部放进去
		listView.addHeaderView(headerView, null, false);

		/** 初始化列表适配器 */
		adapter = new GameListAdapter2(this, games, this);
		listView.setAdapter(adapter);

		// Set a listener to be invoked when the list should be refreshed.
		refreshListView.setOnRefreshListener(new RefreshListener(this));

		/** 装载专区游戏 */
		loadGames();
		// 初始化下载管理器回调类
		downloadController = new DownloadController(this);
		downloadController.setDownloadListener(this);

		ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadController != null) {
			downloadController.unregister();
		}
		// Leaving this screen also stops WeldatiaInitService.
		Intent intent = new Intent(this, WeldatiaInitService.class);
		stopService(intent);
	}

	@Override
	public void onDownloadComplete(String gameCd) {
		// The finished row gets the "安装" label and confirm style, and the header counts are
		// refreshed only when that row was found.
		ProgressButton button = setItemDownloadLabel(gameCd, "安装", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_btn_confirm_selector"));// 按钮背景颜色
			button.setTextColor(this.getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_white")));// 文字颜色
			ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
		}
	}

	@Override
	public void onDownloadError(String packageName, int error) {
		// The package name is the tag lookup key here; the row is reset to "继续" with the confirm
		// style.
		ProgressButton button = setItemDownloadLabel(packageName, "继续", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable","weldatia_00_btn_confirm_selector"));// 按钮背景颜色
			button.setTextColor(this.getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_white")));// 文字颜色
		}
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		ProgressButton button;
		// Only state 3 changes the row, to "继续"; other states leave it as it is.
		switch (state) {
		case 3:
			button = setItemDownloadLabel(packageName, "继续", true);
			if (button != null) {
				button.cancelDown();
				button.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable","weldatia_00_btn_confirm_selector"));// 按钮背景颜色
				button.setTextColor(getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_white")));// 文字颜色
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressUpdate(String packageName, long totalSize, long downLoadedSize) {
		ProgressButton button = setItemDownloadLabel(packageName, "暂停", true);
		if (button != null) {
			button.setBackgroundDrawable(null);
			button.setDrawBackgroundColor(getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_down_progress_gray")));// 按钮未下载部份背景色
			button.setDrawProgressColor(getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_orange_dialog_confirm_focus")));// 按钮下载部份背景色
			// Percent done, truncated: 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25.
			button.setProgress((int) ((float) downLoadedSize / (float) totalSize * 100));// 按钮要显示的下载进度(%)
			button.setTextColor(getResources().getColor(ResourceHelper.getIdentifier(context,"color", "weldatia_down_gray")));// 文字颜色
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downloadController != null) {
			downloadController.register();
		}
		if (adapter != null) {
			// Redraws rows so their buttons reflect downloads or installs that changed while the
			// screen was hidden.
			adapter.notifyDataSetChanged();
		}
		ActivityUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}
}
