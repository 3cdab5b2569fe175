/*
 * Builds the header of a game list screen: an auto-scrolling ad banner with a dot indicator and
 * one shared action button, plus a grid of recommended games. onCreate must run first, because it
 * creates the download controller, the task manager and the image loader that showAd, onClick and
 * the download callbacks use. It shows cached ads and games, then starts background loads that
 * report to the two handlers. Each banner page change calls onScreenChange, which rebinds the
 * action button to the ad on screen. Download callbacks find a grid item's button through the
 * task's view tag and restyle it.
 */
package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.image.ImageLoader;
import com.meltezo.game.config.DisplayConfig;
import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.model.AdItem;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.controller.data.AdRepository;
import com.meltezo.game.controller.data.GameRepository;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.controller.net.background.AdLoadTask;
import com.meltezo.game.controller.net.background.GameListLoadTask3;
import com.meltezo.game.ui.ActiveActivity;
import com.meltezo.game.ui.DefaultImageCallback;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.ui.GameSpecialActivity;
import com.meltezo.game.ui.adapter.GameGridAdapter;
import com.meltezo.game.util.ActivityUtil;
import com.meltezo.game.util.ImageDisplayUtils;
import com.meltezo.game.util.NetworkUtil;
import com.zalronor.app.sys.MyGridView;

import java.util.List;

public class HeaderView extends BaseLinearLayout implements View.OnClickListener, DownloadListener, ScrollListener {

    /**
     * Hosting screen, used to resolve resource ids by name, inflate pages and start other screens.
     */
    Activity activity;

    private AdHorizonScrollLayout adScrollLayout = null;
    private DotProgressBar dotProgressBar = null;
    MyGridView gridView = null;

    /**
     * Created in onCreate; onClick calls startDownload on it without a null check, so onCreate
     * must run before any download click.
     */
    private DownloadController downloadObserver = null;
    /**
     * Created in onCreate and cleared in onDestroy; getRlContainerByUrl recreates it lazily, but
     * onScreenChange passes it on as it stands, possibly null.
     */
    DownloadTaskManager downloadTaskManager = null;
    private ImageLoader imageLoader;
    GameGridAdapter gridAdapter;

    /**
     * Ads currently in the banner; the page index reported to onScreenChange is used directly as
     * an index into this list.
     */
    private List adList;
    List gameList;

    /**
     * Given to AdLoadTask and also used to post the delayed reset of the banner button after a
     * download click.
     */
    private Handler downloadHandler = new DownloadHandler(this);
    private Handler loadHandler = new LoadHandler(this);

    ProgressButton downloadButton;
    private TextView bannerTextView;
    TextView taobiTextView;
    private TextView foryouTagView;
    private RelativeLayout adItemLayout;

    public HeaderView(Activity context) {
        super(context);

        this.activity = context;
        // Resources are looked up by name at runtime, so a renamed layout, id or drawable is not
        // caught when compiling.
        LayoutInflater.from(context).inflate(
                ResourceHelper.getResourceId(context, "layout", "weldatia_00_game_ad_header"), this, true);

        adScrollLayout = (AdHorizonScrollLayout) findViewById(ResourceHelper.getResourceId(context, "id", "wanke_ad_autoscrollview"));
        adScrollLayout.setEnableOverScroll(false);// 关闭边缘效果
        adScrollLayout.setLockAllWhenTouch(true);
        adScrollLayout.setScrollSlop(1.75f);
        adScrollLayout.setCircle(false);
        adScrollLayout.setAutoCircle(true);// 是否支持循环
        adScrollLayout.setOnTouchScrollListener(this);
        adScrollLayout.setSNAP_VELOCITY(20);
        adScrollLayout.setDURATION(100);

        downloadButton = (ProgressButton) findViewById(ResourceHelper.getResourceId(context, "id", "btn_game_item_download"));
        bannerTextView = (TextView) findViewById(ResourceHelper.getResourceId(context, "id", "tv_banner_ad_text"));
        taobiTextView = (TextView) findViewById(ResourceHelper.getResourceId(context, "id", "tv_game_item_taobi"));
        foryouTagView = (TextView) findViewById(ResourceHelper.getResourceId(context, "id", "tv_foryou_tag"));

        dotProgressBar = (DotProgressBar) findViewById(ResourceHelper.getResourceId(context, "id", "wanke_proBar"));
        // First drawable is for unselected dots, second for the selected dot.
        dotProgressBar.SetDotbarIconResource(ResourceHelper.getResourceId(context, "drawable", "weldatia_00_dot_unselect"), ResourceHelper.getResourceId(context, "drawable",
                "weldatia_00_dot_selected"));

        gridView = (MyGridView) findViewById(ResourceHelper.getResourceId(context, "id", "gv_recommend_game"));
        adItemLayout = (RelativeLayout) findViewById(ResourceHelper.getResourceId(context, "id", "rl_ad_header_item"));
    }

    /**
     * Maps a download URL to the grid item's download button: the task's view tag finds the item
     * view, then the button inside it. Returns null when no task exists for the URL or no grid
     * child carries that tag, for example when the item is not shown, so callers skip the update.
     */
    private ProgressButton getRlContainerByUrl(String url) {
        if (downloadTaskManager == null) {
            downloadTaskManager = new DownloadTaskManager(activity);
        }
        DownloadTask task = downloadTaskManager.getTask(url);
        if (task == null) {
            return null;
        }

        if (gridView != null) {
            View view = gridView.findViewWithTag(task.getViewTag());
            // Only LinearLayout item roots are searched; any other view carrying the tag yields
            // null.
            if (view != null && view instanceof LinearLayout) {
                return (ProgressButton) ((LinearLayout) view).findViewById(ResourceHelper.getResourceId(activity, "id", "btn_recommend_game_item_download"));
            }
        }
        return null;
    }

    /**
     * 显示头部轮播广告消息
     *
     * @param ads
     */
    final void showAd(List ads) {
        // A null or empty list hides the whole banner block, including the action button and its
        // texts.
        if (ads == null || ads.size() <= 0) {
            showAndHideAd(View.GONE);
            return;
        }
        showAndHideAd(View.VISIBLE);

        if (adScrollLayout != null) {
            this.adList = ads;
            // Pages are rebuilt from scratch on every call, so repeated calls do not stack
            // duplicate pages.
            adScrollLayout.removeAllViews();
            for (int i = 0; i < ads.size(); i++) {
                AdItem ad = (AdItem) ads.get(i);
                // adList is assigned before this call, so binding the button to the first ad works
                // while pages are still being added.
                if (i == 0) {
                    this.onScreenChange(i);
                }

                View view = LayoutInflater.from(activity).inflate(ResourceHelper.getResourceId(activity, "layout", "weldatia_00_game_ad_header_item"), null);
                AdViewHolder viewHolder = new AdViewHolder(this);
                viewHolder.imageView = (ImageView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "iv_banner_ad_pic"));
                // Clears any earlier bitmap and shows a placeholder background until the loader
                // delivers the image; imageLoader must already exist, which onCreate ensures.
                viewHolder.imageView.setImageBitmap(null);
                viewHolder.imageView.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "weldatia_00_img_cut_v"));
                imageLoader.display(ad.getImageUrl(), viewHolder.imageView, ImageView.ScaleType.FIT_XY);
                ((View) viewHolder.imageView.getParent()).setTag(ad);
                viewHolder.imageView.setOnClickListener(new AdClickListener(this));
                adScrollLayout.addView(view);
            }
            // The loop is started only after every page is added.
            adScrollLayout.startLoopThread();

            int childCount = adScrollLayout.getChildCount();
            // Example: one ad hides the dots, three ads show three dots.
            if (childCount <= 1) {
                dotProgressBar.setVisibility(View.GONE);
            } else {
                dotProgressBar.setVisibility(View.VISIBLE);
                dotProgressBar.SetDotbarNum(childCount);
            }
        }

    }

    /**
     * Applies one visibility to every banner-related view; each null check allows views missing
     * from the layout.
     */
    private void showAndHideAd(int status) {
        if (downloadButton != null) {
            downloadButton.setVisibility(status);
        }

        if (taobiTextView != null) {
            taobiTextView.setVisibility(status);
        }

        if (bannerTextView != null) {
            bannerTextView.setVisibility(status);
        }

        if (adScrollLayout != null) {
            adScrollLayout.setVisibility(status);
        }
        if (adItemLayout != null) {
            adItemLayout.setVisibility(status);
        }
    }

    /**
     * Shows or hides the recommended grid together with its label.
     */
    final void showView(int status) {
        gridView.setVisibility(status);
        foryouTagView.setVisibility(status);
    }

    public GameGridAdapter getGridViewAdapter() {
        return gridAdapter;
    }

    @Override
    public void onScroll(View arg0, float arg1, float arg2) {
    }

    @Override
    public void onScrollStateChanged(int arg0, int arg1) {
    }

    /**
     * Called by the scroll layout, by showAd for page 0 and by onResume. Type 0 ads get the title,
     * the coin display and a download binding. Types 1 and 2 get a fixed view label and style. Any
     * other type keeps the previous text and style but is still re-tagged, so onClick always acts
     * on the ad now on screen.
     */
    @Override
    public void onScreenChange(int curScreen) {
        if (adList != null && adList.size() > 0) {
            // Dots are hidden when only one ad exists, so they are updated only when visible.
            if (dotProgressBar != null && dotProgressBar.getVisibility() == View.VISIBLE) {
                dotProgressBar.setCurProgress(curScreen);
            }
            if (downloadButton != null) {
                AdItem adItem = (AdItem) adList.get(curScreen);
                if (adItem.getType() == 0) {

                    bannerTextView.setText(adItem.getTitle());
                    taobiTextView.setVisibility(View.VISIBLE);
                    ActivityUtil.showTaobi(taobiTextView, adItem.getTaobiNum(), adItem.getTaobiIcon());
                    ActivityUtil.bindDownloadButton(activity, downloadButton, adItem.getGame(), downloadTaskManager, taobiTextView);
                } else if (adItem.getType() == 1 || adItem.getType() == 2) {
                    taobiTextView.setVisibility(View.GONE);
                    downloadButton.setText("查看");
                    downloadButton.setTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_white")));
                    downloadButton.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable",
                            "weldatia_00_btn_confirm_selector"));
                    bannerTextView.setText(adItem.getTitle());
                }
                downloadButton.setOnClickListener(this);
                downloadButton.setTag(adItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the banner action button, a grid item's download button, or a
        // list row.
        int id = v.getId();
        if (id == ResourceHelper.getResourceId(activity, "id", "btn_game_item_download")) {
            AdItem adItem = (AdItem) v.getTag();
            // Type 0 launches the game if installed, otherwise downloads it; when the repository
            // has no matching game, the click does nothing.
            if (adItem.getType() == 0) {

                GameRepository repository = new GameRepository(activity);
                GameItem game = repository.findGame(adItem.getGame());
                if (game != null) {
                    if (ActivityUtil.isInstalled(game.getPackageName(), activity)) {
                        ActivityUtil.launchGame(game.getPackageName(), activity);
                    } else {
                        // 先将button置为不可用，避免快速点击
                        Button btn = (Button) v;
                        // The button is disabled at once, and ButtonResetTask is posted 900 ms
                        // later on downloadHandler.
                        btn.setEnabled(false);
                        downloadObserver.startDownload(v, game.getDownloadUrl(), game.getPackageName(), game.getGameCd(), game.getGameName(), game.getGameVersion());

                        ActivityUtil.setButtonState(downloadButton, activity);
                        downloadHandler.postDelayed(new ButtonResetTask(this, v, adItem), 900);
                    }
                }
            } else if (adItem.getType() == 1) {
                Bundle params = new Bundle();
                params.putSerializable("GAMEINFO", adItem.getGame());
                ActivityUtil.startActivity(activity, GameSpecialActivity.class, params, false);
            } else if (adItem.getType() == 2) {
                Bundle bun = new Bundle();
                bun.putString("url", adItem.getUrl());
                ActivityUtil.startActivity(activity, ActiveActivity.class, bun, false);
            }
        } else if (id == ResourceHelper.getResourceId(activity, "id","btn_recommend_game_item_download")) {
            GameItem item = (GameItem) v.getTag();
            if (item != null) {
                if (ActivityUtil.isInstalled(item.getPackageName(), activity)) {
                    ActivityUtil.launchGame(item.getPackageName(), activity);
                } else {
                    // A fresh local manager is used here, so this path does not depend on the
                    // field being non-null.
                    DownloadTaskManager downloadTaskManager = new DownloadTaskManager(activity);
                    DownloadTask task = downloadTaskManager.getTask(item.getDownloadUrl());
                    int status = task == null ? 0 : task.getState();
                    // With no task (status 0) or status 3, an offline network shows a toast and
                    // returns before any download starts; status 0 first refreshes the icon and
                    // button state. Every other status skips the checks, and all paths that do not
                    // return disable the button and call startDownload.
                    switch (status) {
                        case 0:
                            // 检查网络是否可以用
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                ActivityUtil.showToast(activity, "无法连接网络，请确认网络正常");
                                return;
                            }
                            // 刷新图片
                            View parent2 = (View) v.getParent();
                            // The icon sits in the button's grandparent, the item root view.
                            View parent = (View) parent2.getParent();
                            View icon = parent.findViewById(ResourceHelper.getResourceId(activity, "id", "iv_game_icon"));
                            ImageDisplayUtils.display(activity, icon, DisplayConfig.DEFAULT, new DefaultImageCallback(), item.getIconUrl());

                            ActivityUtil.setButtonState((Button) v, activity);
                            // falls through to the network check below
                        case 3:
                            // 检查网络是否可以用
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                ActivityUtil.showToast(activity, "无法连接网络，请确认网络正常");
                                return;
                            }
                            ActivityUtil.setButtonState((Button) v, activity);
                            ((Button) v).setEnabled(false);
                            break;
                        default:
                            break;

                    }

                    ((Button) v).setEnabled(false);
                    // 先将button置为不可用，避免快速点击

                    downloadObserver.startDownload(v, item.getDownloadUrl(), item.getPackageName(), item.getGameCd(), item.getGameName(), item.getGameVersion());

                }

            }
        } else if (id == ResourceHelper.getResourceId(activity, "id", "rl_gamelist")) {
            // A row click opens the detail screen keyed by the game's code; a row without a
            // GameItem tag is ignored.
            GameItem item = (GameItem) v.getTag();
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("gameCd", item.getGameCd());
                ActivityUtil.startActivity(activity, GameDetailActivity.class, bundle, false);
            }
        }
    }

    // lifecycle:

    @Override
    public void onCreate(Intent arg) {
        // Managers and the image loader are created before showAd, which needs imageLoader to load
        // banner pictures.
        downloadTaskManager = new DownloadTaskManager(activity);
        downloadObserver = new DownloadController(activity);
        downloadObserver.addListener(this);
        imageLoader = new ImageLoader(activity);

        AdRepository adRepository = new AdRepository(activity);
        // Cached ads are shown at once, then AdLoadTask fetches fresh ones in the background and
        // reports to downloadHandler.
        List ads = adRepository.getAds();
        showAd(ads);
        new AdLoadTask(activity, downloadHandler).execute();

        GameRepository gRepository = new GameRepository(activity);
        // Visibility follows the cached list; null or empty hides the grid and its label.
        gameList = gRepository.loadGames(1);
        if (gameList != null && gameList.size() > 0) {
            showView(View.VISIBLE);
        } else {
            showView(View.GONE);
        }
        // The adapter is created even when the list is null or empty, and receives this header as
        // its last argument.
        gridAdapter = new GameGridAdapter(activity, gameList, this);
        gridView.setAdapter(gridAdapter);

        // The grid list is loaded in the background and the result is delivered to loadHandler.
        new GameListLoadTask3(activity, loadHandler).execute("");
    }

    @Override
    public void onDestroy() {
        // 释放
        if (adScrollLayout != null) {
            // Stops the auto-scroll thread; after nulling, showAd skips the banner rebuild because
            // of its null check.
            adScrollLayout.shutDownLoopThread();
            adScrollLayout = null;
        }
        downloadTaskManager = null;
    }

    @Override
    public void onDownloadComplete(String url) {
        // Only grid item buttons are updated; the banner button is not looked up here.
        ProgressButton rl = getRlContainerByUrl(url);
        if (rl == null) {
            return;
        }
        rl.setEnabled(true);
        rl.setText("安装");
        rl.cancelDown();
        rl.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "weldatia_00_btn_confirm_selector"));
        rl.setTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_white")));
    }

    @Override
    public void onDownloadError(String url, int errorCode) {
        // An error re-enables the button with the resume label and the confirm style, so the user
        // can retry.
        ProgressButton rl = getRlContainerByUrl(url);
        if (rl == null) {
            return;
        }
        rl.setEnabled(true);
        rl.setText("继续");
        rl.cancelDown();
        rl.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "weldatia_00_btn_confirm_selector"));
        rl.setTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_white")));
    }

    @Override
    public void onDownloadStateChange(String url, int state) {

        // Only state 3 changes the button, using the same styling as an error; every other state
        // is ignored.
        switch (state) {
            case 3: {
                ProgressButton rl = getRlContainerByUrl(url);
                if (rl == null) {
                    return;
                }
                rl.setEnabled(true);
                rl.setText("继续");
                rl.cancelDown();
                rl.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "weldatia_00_btn_confirm_selector"));
                rl.setTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_white")));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards the pause to the download controller; before onCreate it is null and nothing
     * happens.
     */
    public void onPause() {
        if (downloadObserver != null)
            downloadObserver.pause();
    }

    @Override
    public void onProgressUpdate(String url, long totalSize, long downloadSize) {
        ProgressButton rl = getRlContainerByUrl(url);
        if (rl == null) {
            return;
        }
        // Switches to the progress look: a gray track, an orange fill and a pause label.
        rl.setBackgroundDrawable(null);
        rl.setEnabled(true);
        rl.setText("暂停");
        rl.setDrawBackgroundColor(getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_down_progress_gray")));
        rl.setDrawProgressColor(getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_orange_dialog_confirm_focus")));
        rl.setTextColor(activity.getResources().getColor(ResourceHelper.getResourceId(activity, "color", "weldatia_down_gray")));

        // Percent from bytes: 512 of 2048 gives 0.25 × 100 = 25. A totalSize of 0 makes the float
        // division Infinity, or NaN when both are 0, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        rl.setProgress((int) ((float) downloadSize / totalSize * 100));
    }

    @Override
    public void onShow(Intent arg) {
    }

    /**
     * Resumes the controller, reattaches the adapter so the grid redraws its items, and rebinds
     * the banner button to the first ad.
     */
    public void onResume() {
        if (downloadObserver != null)
            downloadObserver.resume();

        if (gridAdapter != null) {
            if (gridView != null) {
                gridView.setAdapter(gridAdapter);
            }
        }

        // Does nothing when no ads are loaded, because onScreenChange checks adList first.
        this.onScreenChange(0);
    }

}
