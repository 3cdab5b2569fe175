/*
 * Shows the detail page for one app from a reward list: name, type, size, icon, description,
 * screenshots, a download/install/trial button and a ladder of one to four reward steps colored by
 * progress. onCreate shows a loading dialog, inflates the layout by resource name, binds views and
 * calls initData, which reads intent extras and hands the chosen id to loadApp. loadApp renders at
 * once when the app is already in appsById; otherwise it starts DetailLoadTask on a thread that
 * reports back through the DetailHandler. Download state comes from the shared DownloadManager
 * task map and two broadcast receivers, and every task is serialized to external storage when the
 * page is saved or destroyed. onResume compares a stored trial start time with the minutes the
 * current step needs and may start TrialCheckTask.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.task.DetailLoadTask;
import com.norvarel.jifenqiang.task.TrialCheckTask;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;
import com.norvarel.jifenqiang.templateview.GalleryAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JiFenQiangDetailActivity extends Activity {
	/**
	 * Position of the shown app in appList, found by initData; it stays 0 when the id is not in
	 * the list or the list is missing.
	 */
	int selectedIndex;
	/**
	 * Raw list of AppInfo taken from the "detail_applist" extra; it may be null, and every use
	 * checks for that first.
	 */
	List appList;
	/**
	 * Cleared once loadApp has finished rendering an app.
	 */
	boolean loading;
	/**
	 * Records each rendered app under its list position; showing the same position again
	 * overwrites the entry.
	 */
	private LinkedHashMap appsByIndex;
	/**
	 * Cache keyed by softId that loadApp checks first; a miss makes loadApp fetch the details on a
	 * background thread instead of rendering.
	 */
	Map appsById;

	/**
	 * Null until loadApp finds the app in appsById; onRestart and onResume read it, so code there
	 * must cope with a page whose details never loaded.
	 */
	AppInfo currentApp;

	private ImageView appIcon;
	private TextView appNameText;
	private TextView appTypeText;
	private TextView appBriefText;
	ImageView openIcon;
	ImageView downloadImage;
	TextView downloadCountText;
	private TextView appSizeText;
	TextView appDescText;
	/**
	 * Clicks are routed to the shared clickListener, the same one used by the download button.
	 */
	TextView appDescExpandText;
	private LinearLayout capturesLayout;
	private ImageView returnButton;
	Button downloadButton;
	ScrollView detailScrollView;
	
	
	private TextView howText;
	
	/**
	 * Containers for the reward steps; the task type hides the ones it does not use, so only steps
	 * 1 and 2 exist for type 273 and only step 1 for the simple layout.
	 */
	private RelativeLayout step1Layout;
	RelativeLayout step2Layout;
	RelativeLayout step3Layout;
	RelativeLayout step4Layout;

	/**
	 * Numbered badges whose drawable and text color mark a step as done, to do, or not yet
	 * reachable.
	 */
	private TextView step1NumText;
	private TextView step2NumText;

	private TextView step3NumText;

	private TextView step4NumText;

	/**
	 * Step captions; steps 2 to 4 get their day count from index 0 of the matching stepNInfo
	 * array.
	 */
	private TextView step1DestText;

	private TextView step2DestText;

	private TextView step3DestText;

	private TextView step4DestText;

	/**
	 * Reward texts built by buildRebateText; their color follows the same done/to-do pattern as
	 * the badges.
	 */
	private TextView step1RebateText;

	private TextView step2RebateText;

	private TextView step3RebateText;

	private TextView step4RebateText;

	/**
	 * Completion times; step 1 uses step1Time and later steps use index 3 of their stepNInfo
	 * array, filled only once the step is done.
	 */
	private TextView step1TimeText;

	private TextView step2TimeText;

	private TextView step3TimeText;
	private TextView step4TimeText;
	
	/**
	 * Connector pieces between badges: stepNBottom and the next step's Up view form one line,
	 * colored together as done or pending.
	 */
	private View step1Bottom;
	private View step2Up;
	private View step2Bottom;
	private View step3Up;
	private View step3Bottom;
	private View step4Up;
	/**
	 * App passed in the "banner_detail" extra; when present it is shown instead of the list
	 * selection and seeded into appsById.
	 */
	private AppInfo bannerApp;
	GalleryAdapter galleryAdapter;
	
	/**
	 * Built during construction with this activity; DetailLoadTask and TrialCheckTask threads
	 * receive it to report their results back.
	 */
	Handler handler = new DetailHandler(this);

	/**
	 * Holds a GalleryAdapter over the whole appList, with the current index selected; it is
	 * rebuilt on every successful loadApp.
	 */
	private Gallery captureGallery;
	/**
	 * Registered in registerProgressReceiver at the end of onCreate and unregistered in onDestroy.
	 */
	private DownloadProgressReceiver progressReceiver;

	/**
	 * Created and registered once in onStart; the null check there keeps restarts from registering
	 * a second copy.
	 */
	private AddTaskReceiver addTaskReceiver;
	
	ProgressBar downloadProgressBar;

	TextView downloadProgressText;

	RelativeLayout downloadProgressLayout;
	
	/**
	 * Zone from the "detail_adzone" extra; when 0, loadApp takes it from the selected list entry
	 * before fetching details.
	 */
	int adZoneId;
	/**
	 * Both come straight from intent extras and are passed unchanged to DetailLoadTask; madType 5
	 * also blocks the zone fallback in loadApp.
	 */
	int currId;
	int madType;
	int hiDrawableId;
	int expansionDrawableId;
	boolean flagSet;
	/**
	 * Shown from onCreate before any data exists and dismissed by loadApp when an app is rendered.
	 */
	Dialog loadingDialog;
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 192 dp at density 1.33 gives
	 * 255.36 + 0.5 = 255.86, so 255.
	 */
	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp * scale + 0.5f);
	}
	
	/**
	 * Builds "+", the amount and currentApp's unit, so "50" with unit U gives "+50U"; it reads
	 * currentApp, so call it only after loadApp has set that field.
	 */
	private SpannableStringBuilder buildRebateText(String rebateString) {
		SpannableStringBuilder rebateText = new SpannableStringBuilder();
		rebateText.append("+");
		rebateText.append(rebateString);
		rebateText.append(this.currentApp.rebateUnit);
		return rebateText;
	}

	/**
	 * Renders the app with the given softId when it is cached in appsById, otherwise fetches it in
	 * the background. Rendering fills the header, screenshots, the download button label and the
	 * step ladder chosen by taskType, then rebuilds the app gallery.
	 */
	@SuppressWarnings("deprecation")	
	private void loadApp(int currentSoftid, int madType) {
		// The int id is boxed as the key, so it must match the boxed softId the cache was filled
		// with.
		this.currentApp = (AppInfo)appsById.get(currentSoftid);
		if (this.currentApp != null) {
			// The scroll view was hidden while loading; it is revealed only here, when a dialog
			// exists to dismiss.
			if (loadingDialog != null) {
				if (detailScrollView != null) {
					detailScrollView.setVisibility(View.VISIBLE);
				}
				loadingDialog.dismiss();
			}
			this.appsByIndex.put(Integer.valueOf(this.selectedIndex), this.currentApp);
			// A page reused for another app would otherwise keep the previous scroll position.
			this.detailScrollView.scrollTo(0, 0);
			this.appNameText.setText(this.currentApp.appName);
			this.appTypeText.setText("类型:" + this.currentApp.appType);
			this.appSizeText.setText("大小:" + this.currentApp.appSize);
			// Each image view is tagged with its URL, and ImageLoader receives only the enclosing
			// container and the softId, so the tag is what ties a loaded image to its view in this
			// code.
			this.appIcon.setTag(this.currentApp.iconUrl);
			ImageLoader.loadImage(this.currentApp.softId, this, this.currentApp.iconUrl, this.detailScrollView);
			this.appBriefText.setText("小编推荐:" + this.currentApp.brief);
			this.howText.setText(this.currentApp.howTo);
			this.currentApp.getRebate();
			// Checked once here; the button logic below and the step switch reuse the answer
			// instead of asking again.
			boolean isInstalled = AppInstallUtils.isInstalled(this, this.currentApp.packageName);
			// With a null description the previous text stays, so switching apps can leave an
			// older description visible.
			if (this.currentApp.description != null) {
				this.appDescText.setText(Html.fromHtml(this.currentApp.description));
			}
			
			// Screenshots are 192 x 320 dp, converted per device density, with 10 px side margins
			// added per image.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(this, 192), dpToPx(this, 320));
			// Without clearing, screenshots from an earlier app would stay in front of the new
			// ones.
			capturesLayout.removeAllViews();
			String [] thumbUrls;
			if (this.currentApp.captureUrls != null) {
				// A list "a,b" makes two image views; an empty string still splits into one empty
				// element and makes one view.
				thumbUrls = this.currentApp.captureUrls.split(",");
				for (int i = 0; i < thumbUrls.length; i++) {
					String thumbUrl = thumbUrls[i];
					ImageView captureImage = new ImageView(this);
					captureImage.setLayoutParams(layoutParams);
					((LinearLayout.LayoutParams) captureImage.getLayoutParams()).rightMargin = 10;
					((LinearLayout.LayoutParams) captureImage.getLayoutParams()).leftMargin = 10;
					captureImage.setTag(thumbUrl);
					this.capturesLayout.addView(captureImage);
					ImageLoader.loadImage(this.currentApp.softId, this, thumbUrl, this.capturesLayout);
				}
			}
			// Button choice: installed gives the trial label; a running task shows the progress
			// bar; a file already on disk gives the install label; anything else gives the
			// download label.
			if (isInstalled) {
				this.downloadProgressLayout.setVisibility(View.GONE);
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setText("立即体验");
			} else {
				// Tasks are keyed by softId, so the extra softId comparison only guards against a
				// task stored under the wrong key.
				DownloadTask downloadTask = (DownloadTask) DownloadManager.getInstance().tasks.get(currentApp.softId);
				if (downloadTask != null && downloadTask.softId == currentApp.softId) {
					downloadButton.setVisibility(View.GONE);
					downloadProgressLayout.setVisibility(View.VISIBLE);
					downloadProgressBar.setProgress(downloadTask.progress);
					downloadProgressText.setText(downloadTask.progress + "%");
					// A task at 100 or more swaps the bar back for the install button, so a
					// finished but still listed download is offered for install.
					if (downloadTask.progress >= 100) {
						downloadProgressLayout.setVisibility(View.GONE);
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setText("马上安装");
					}
				} else {
					// Only the label changes here; visibility is left as it was set by any earlier
					// render.
					if (AppInstallUtils.isApkDownloaded(this.currentApp.apkFileName, this.currentApp.apkUrl)) {
						this.downloadButton.setText("马上安装");
					} else {
						downloadProgressLayout.setVisibility(View.GONE);
						downloadButton.setVisibility(View.VISIBLE);
						this.downloadButton.setText("下载");
					}
				}
			}
			downloadButton.setOnClickListener(this.clickListener);
			AppInfo currApp = this.currentApp;
			// Any exception from the step arrays, such as a missing stepNInfo entry or one that is
			// too short, is printed and skips the rest of the ladder, while loading and the
			// gallery below are still updated.
			try {
				// The task type decides how many steps are shown and how they are colored
				switch (currApp.taskType) {
				// Type 274 shows three steps: the first plus two sign-in steps described by
				// step2Info and step3Info.
				case 274: {
					this.step1Layout.setOnClickListener(new StepTwoClickListener(this));
					this.step4Layout.setVisibility(View.GONE);
					this.step1RebateText.setText(this.buildRebateText(currApp.getRebate()));
					// Index 0 of each step array is the day count put before the sign-in caption
					// and index 1 is that step's reward amount.
					this.step2DestText.setText(currApp.step2Info[0] + "天后签到");
					this.step3DestText.setText(currApp.step3Info[0] + "天后签到");
					this.step1DestText.setTextColor(Color.GRAY);
					this.step2DestText.setTextColor(Color.GRAY);
					this.step3DestText.setTextColor(Color.GRAY);
					this.step2RebateText.setText(this.buildRebateText(currApp.step2Info[1]));
					this.step3RebateText.setText(this.buildRebateText(currApp.step3Info[1]));

					// stepState counts finished steps: each case marks that many badges done, the
					// next one to do and the rest not reachable.
					switch (currApp.stepState) {
					case 0: {
						this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						this.step1NumText.setTextColor(Color.parseColor("#ff6a37"));
						this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						this.step2NumText.setTextColor(Color.parseColor("#999999"));
						this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						this.step3NumText.setTextColor(Color.parseColor("#999999"));
						this.step1DestText.setTextColor(Color.BLACK);
						this.step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
						this.step2RebateText.setTextColor(Color.GRAY);
						this.step3RebateText.setTextColor(Color.GRAY);
						this.step1Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						this.step2Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						this.step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						this.step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						break;
					}
					case 1: {
						// signStatus 1 makes the next step active with the sign-in label;
						// otherwise it stays grey and the button asks to keep trying the app.
						if (currApp.signStatus == 1) {
							this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
							this.step2NumText.setTextColor(Color.parseColor("#ff6a37"));
							this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							this.step3NumText.setTextColor(Color.parseColor("#999999"));
							this.step2DestText.setTextColor(Color.BLACK);
							this.step1TimeText.setText(currApp.step1Time);
							this.step1RebateText.setTextColor(Color.parseColor("#6dba08"));
							this.step2RebateText.setTextColor(Color.parseColor("#ff6a37"));
							this.step3RebateText.setTextColor(Color.GRAY);
							this.step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
							this.step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
							downloadButton.setText("立即签到");
						} else {
							this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							this.step2NumText.setTextColor(Color.parseColor("#999999"));
							this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							this.step3NumText.setTextColor(Color.parseColor("#999999"));
							this.step2DestText.setTextColor(Color.GRAY);
							this.step1TimeText.setText(currApp.step1Time);
							this.step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
							this.step2RebateText.setTextColor(Color.GRAY);
							this.step3RebateText.setTextColor(Color.GRAY);
							this.step1Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
							this.step2Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
							this.step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
							this.step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
							downloadButton.setText("继续体验");
						}
						break;
					}
					// Two steps done: step 2's time comes from index 3 of step2Info, and step 3 is
					// active only when signStatus is 1.
					case 2: {
						if (currApp.signStatus == 1) {
							this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step2NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
							this.step3NumText.setTextColor(Color.parseColor("#ff6a37"));
							this.step3DestText.setTextColor(Color.BLACK);
							this.step1TimeText.setText(currApp.step1Time);
							this.step2TimeText.setText(currApp.step2Info[3]);
							this.step1RebateText.setTextColor(Color.parseColor("#6dba08"));
							this.step2RebateText.setTextColor(Color.parseColor("#6dba08"));
							this.step3RebateText.setTextColor(Color.parseColor("#ff6a37"));
							this.step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step3Up.setBackgroundColor(Color.parseColor("#6dba08"));
							downloadButton.setText("立即签到");
						} else {
							this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
							this.step2NumText.setTextColor(Color.parseColor("#ffffff"));
							this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
							this.step3NumText.setTextColor(Color.parseColor("#999999"));
							this.step3DestText.setTextColor(Color.GRAY);
							this.step1TimeText.setText(currApp.step1Time);
							this.step2TimeText.setText(currApp.step2Info[3]);
							this.step1RebateText.setTextColor(Color.parseColor("#6dba08"));
							this.step2RebateText.setTextColor(Color.parseColor("#6dba08"));
							this.step3RebateText.setTextColor(Color.GRAY);
							this.step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
							this.step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
							this.step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
							downloadButton.setText("继续体验");
						}
						break;
					}
					// All three steps done, so every badge, reward and connector uses the done
					// color.
					case 3: {
						this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
						this.step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						this.step2NumText.setTextColor(Color.parseColor("#ffffff"));
						this.step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						this.step3NumText.setTextColor(Color.parseColor("#ffffff"));
						this.step1TimeText.setText(currApp.step1Time);
						this.step2TimeText.setText(currApp.step2Info[3]);
						this.step3TimeText.setText(currApp.step3Info[3]);
						this.step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						this.step2RebateText.setTextColor(Color.parseColor("#6dba08"));
						this.step3RebateText.setTextColor(Color.parseColor("#6dba08"));
						this.step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						this.step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						this.step2Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						this.step3Up.setBackgroundColor(Color.parseColor("#6dba08"));
						downloadButton.setText("继续体验");
						break;
					}
					}
					
					// These overrides run after the step switch so they win over its label; the
					// install label is checked last and replaces the redownload label when both
					// apply.
					DownloadTask downloadTask = (DownloadTask) DownloadManager.getInstance().tasks.get(currApp.softId);
					// A started task whose app is no longer installed is offered for download
					// again.
					if (currApp.stepState != 0 && !AppInstallUtils.isInstalled(this, currApp.packageName)) {
						downloadButton.setText("重新下载");
					}
					
					if (downloadTask == null && AppInstallUtils.isApkDownloaded(this.currentApp.apkFileName, this.currentApp.apkUrl) && !AppInstallUtils.isInstalled(this, currApp.packageName)) {
						this.downloadButton.setText("马上安装");
					}
					
					break;
				}
				// Type 275 shows all four steps; unlike 274 it has no signStatus check, and
				// rewards of unfinished steps keep the accent color instead of grey.
				case 275: {
					this.step1Layout.setOnClickListener(new StepThreeClickListener(this));
					step1RebateText.setText(buildRebateText(currApp.getRebate()));
					step2DestText.setText(currApp.step2Info[0] + "天后签到");
					step3DestText.setText(currApp.step3Info[0] + "天后签到");
					step4DestText.setText(currApp.step4Info[0] + "天后签到");
					step2RebateText.setText(buildRebateText(currApp.step2Info[1]));
					step3RebateText.setText(buildRebateText(currApp.step3Info[1]));
					step4RebateText.setText(buildRebateText(currApp.step4Info[1]));
					
					switch (currApp.stepState) {
					case 0: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ff6a37"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#999999"));
						step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step3NumText.setTextColor(Color.parseColor("#999999"));
						step4NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step4NumText.setTextColor(Color.parseColor("#999999"));
						step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step2RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step3RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step4RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step2Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step3Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step4Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						break;
					}
					case 1: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ff6a37"));
						step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step3NumText.setTextColor(Color.parseColor("#999999"));
						step4NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step4NumText.setTextColor(Color.parseColor("#999999"));
						step1TimeText.setText(currApp.step1Time);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step3RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step4RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step3Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step3Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step4Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						break;
					}
					case 2: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ffffff"));
						step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step3NumText.setTextColor(Color.parseColor("#ff6a37"));
						step4NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step4NumText.setTextColor(Color.parseColor("#999999"));
						step1TimeText.setText(currApp.step1Time);
						step2TimeText.setText(currApp.step2Info[3]);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#6dba08"));
						step3RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step4RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step4Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						break;
					}
					case 3: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ffffff"));
						step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step3NumText.setTextColor(Color.parseColor("#ffffff"));
						step4NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step4NumText.setTextColor(Color.parseColor("#ff6a37"));
						step1TimeText.setText(currApp.step1Time);
						step2TimeText.setText(currApp.step2Info[3]);
						step3TimeText.setText(currApp.step3Info[3]);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#6dba08"));
						step3RebateText.setTextColor(Color.parseColor("#6dba08"));
						step4RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step4Up.setBackgroundColor(Color.parseColor("#6dba08"));
						break;
					}
					// State 4 is the finished ladder for this type; states above it match no case
					// and leave the colors from an earlier render.
					case 4: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ffffff"));
						step3NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step3NumText.setTextColor(Color.parseColor("#ffffff"));
						step4NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step4NumText.setTextColor(Color.parseColor("#ffffff"));
						step1TimeText.setText(currApp.step1Time);
						step2TimeText.setText(currApp.step2Info[3]);
						step3TimeText.setText(currApp.step3Info[3]);
						step4TimeText.setText(currApp.step4Info[3]);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#6dba08"));
						step3RebateText.setTextColor(Color.parseColor("#6dba08"));
						step4RebateText.setTextColor(Color.parseColor("#6dba08"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Up.setBackgroundColor(Color.parseColor("#6dba08"));
						step3Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step4Up.setBackgroundColor(Color.parseColor("#6dba08"));
						break;
					}
					}
					break;
				}
				// Type 273 has only the first step and one sign-in step, so steps 3 and 4 are
				// hidden and stepState runs from 0 to 2.
				case 273: {
					this.step3Layout.setVisibility(View.GONE);
					this.step4Layout.setVisibility(View.GONE);
					
					step1RebateText.setText(buildRebateText(currApp.getRebate()));
					step2DestText.setText(currApp.step2Info[0] + "天后签到");
					step2RebateText.setText(this.buildRebateText(currApp.step2Info[1]));
					
					step1Layout.setOnClickListener(new StepOneClickListener(this));
					
					switch (currApp.stepState) {
					case 0: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ff6a37"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_undo", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#999999"));
						step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step2RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#dcdcdc"));
						step2Up.setBackgroundColor(Color.parseColor("#dcdcdc"));
						break;
					}
					case 1: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ff6a37"));
						step1TimeText.setText(currApp.step1Time);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#ff6a37"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						break;
					}
					case 2: {
						step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step1NumText.setTextColor(Color.parseColor("#ffffff"));
						step2NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
						step2NumText.setTextColor(Color.parseColor("#ffffff"));
						step1TimeText.setText(currApp.step1Time);
						step2TimeText.setText(currApp.step2Info[3]);
						step1RebateText.setTextColor(Color.parseColor("#6dba08"));
						step2RebateText.setTextColor(Color.parseColor("#6dba08"));
						step1Bottom.setBackgroundColor(Color.parseColor("#6dba08"));
						step2Up.setBackgroundColor(Color.parseColor("#6dba08"));
						break;
					}
					}
					break;
				}
				// Type 272 and any unknown type fall back to the single-step layout.
				case 272: {
					setupSimpleSteps(currApp);
					break;
				}
				default: {
					setupSimpleSteps(currApp);
					break;
				}}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			this.loading = false;
			// The gallery is rebuilt for every rendered app so the highlighted entry follows
			// selectedIndex.
			if (this.appList != null) {
				galleryAdapter = new GalleryAdapter(this, this.appList, this.selectedIndex);
				captureGallery.setAdapter(this.galleryAdapter);
				this.captureGallery.setSelection(this.selectedIndex);
				this.captureGallery.setOnItemClickListener(new GalleryItemClickListener(this));
			}
		} else {
			// The zone is borrowed from the list only when none was given, the list is non-empty,
			// selectedIndex is in range and madType is not 5; a list of 3 with selectedIndex 3
			// fails the range test.
			if (this.adZoneId == 0 && this.appList != null && !this.appList.isEmpty() && this.appList.size() > this.selectedIndex && madType != 5) {
				AppInfo appInfo = (AppInfo) this.appList.get(this.selectedIndex);
				this.adZoneId = appInfo.adZone;
			}
			// The fetch runs off the main thread and reports to handler; nothing is rendered by
			// this call.
			new Thread(new DetailLoadTask(this, this.handler, currentSoftid, this.adZoneId, this.currId, madType)).start();
		}
	}

	/**
	 * Single-step layout for type 272 and unknown types: hides steps 2 to 4 and the open icon,
	 * then colors step 1 as to do or, when stepState is 1, as done with its time.
	 */
	private void setupSimpleSteps(AppInfo appInfo) {
		this.step3Layout.setVisibility(View.GONE);
		this.step4Layout.setVisibility(View.GONE);
		this.step2Layout.setVisibility(View.GONE);
		this.openIcon.setVisibility(View.GONE);
		
		// The connector below step 1 is set to opaque white since no step follows it in this
		// layout.
		this.step1Bottom.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
		this.step1NumText.setTextColor(Color.parseColor("#ff6a37"));
		this.step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
		// Without a reward the reward text is hidden instead of showing "+null".
		if (appInfo.getRebate() != null) {
			this.step1RebateText.setText(this.buildRebateText(appInfo.getRebate()));
		} else {
			step1RebateText.setVisibility(View.GONE);
		}
		// Other stepState values keep the to-do styling applied just above.
		switch (appInfo.stepState) {
		case 0: {
			this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_todo", "drawable", getPackageName()));
			this.step1NumText.setTextColor(Color.parseColor("#ff6a37"));
			this.step1RebateText.setTextColor(Color.parseColor("#ff6a37"));
			break;
		}
		case 1: {
			this.step1NumText.setBackgroundResource(getResources().getIdentifier("appwall_step_done", "drawable", getPackageName()));
			this.step1NumText.setTextColor(Color.parseColor("#ffffff"));
			this.step1RebateText.setTextColor(Color.parseColor("#6dba08"));
			this.step1TimeText.setText(appInfo.step1Time);
			break;
		}
		}
	}

	/**
	 * Looks up every view by resource name through getIdentifier, so it must run after
	 * setContentView, and each name must exist in the inflated layout for the casts and setters to
	 * work.
	 */
	final void bindViews() {
		this.appIcon = (ImageView) findViewById(getResources().getIdentifier("img_app_icon", "id", getPackageName()));
		this.appNameText = (TextView) findViewById(getResources().getIdentifier("tv_app_name", "id", getPackageName()));
		this.appBriefText = (TextView) findViewById(getResources().getIdentifier("txv_app_brief", "id", getPackageName()));
		this.openIcon = (ImageView) findViewById(getResources().getIdentifier("open_icon", "id", getPackageName()));
		this.openIcon.setBackgroundResource(getResources().getIdentifier("appwall_close", "drawable", getPackageName()));
		this.downloadImage = (ImageView) findViewById(getResources().getIdentifier("downloadImg", "id", getPackageName()));
		this.downloadImage.setBackgroundResource(getResources().getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
		this.downloadCountText = (TextView) findViewById(getResources().getIdentifier("downloadTv", "id", getPackageName()));
		this.downloadCountText.setOnClickListener(new DownloadTextClickListener(this));
		this.downloadImage.setOnClickListener(new DownloadImageClickListener(this));
		this.appSizeText = (TextView) findViewById(getResources().getIdentifier("tv_app_size", "id", getPackageName()));
		this.appDescText = (TextView) findViewById(getResources().getIdentifier("tv_app_desc", "id", getPackageName()));
		this.appDescExpandText = (TextView) findViewById(getResources().getIdentifier("tv_app_desc_expansion", "id", getPackageName()));
		this.capturesLayout = (LinearLayout) findViewById(getResources().getIdentifier("ll_app_captures", "id", getPackageName()));
		this.downloadButton = (Button) findViewById(getResources().getIdentifier("btn_app_download", "id", getPackageName()));
		this.returnButton = (ImageView) findViewById(getResources().getIdentifier("img_app_return", "id", getPackageName()));
		this.detailScrollView = (ScrollView) findViewById(getResources().getIdentifier("sc_app_detail", "id", getPackageName()));
		this.appTypeText = (TextView) findViewById(getResources().getIdentifier("tv_app_type", "id", getPackageName()));
		
		this.captureGallery = (Gallery) findViewById(getResources().getIdentifier("gallery_app", "id", getPackageName()));
		
		this.howText = (TextView) findViewById(getResources().getIdentifier("appwall_content_how", "id", getPackageName()));
		
		this.step1Layout = (RelativeLayout) findViewById(getResources().getIdentifier("appwall_step_01_layout", "id", getPackageName()));
		this.step2Layout = (RelativeLayout) findViewById(getResources().getIdentifier("appwall_step_02_layout", "id", getPackageName()));
		this.step3Layout = (RelativeLayout) findViewById(getResources().getIdentifier("appwall_step_03_layout", "id", getPackageName()));
		this.step4Layout = (RelativeLayout) findViewById(getResources().getIdentifier("appwall_step_04_layout", "id", getPackageName()));
		
		this.step1NumText = (TextView) findViewById(getResources().getIdentifier("step_01_no1", "id", getPackageName()));
		this.step2NumText = (TextView) findViewById(getResources().getIdentifier("step_02_no2", "id", getPackageName()));
		this.step3NumText = (TextView) findViewById(getResources().getIdentifier("step_03_3", "id", getPackageName()));
		this.step4NumText = (TextView) findViewById(getResources().getIdentifier("step_04_no4", "id", getPackageName()));
		
		this.step1DestText = (TextView) findViewById(getResources().getIdentifier("appwall_step_01_destext", "id", getPackageName()));
		this.step2DestText = (TextView) findViewById(getResources().getIdentifier("appwall_step_02_destext", "id", getPackageName()));
		this.step3DestText = (TextView) findViewById(getResources().getIdentifier("appwall_step_03_destext", "id", getPackageName()));
		this.step4DestText = (TextView) findViewById(getResources().getIdentifier("appwall_step_04_destext", "id", getPackageName()));
		
		this.step1RebateText = (TextView) findViewById(getResources().getIdentifier("appwall_step_01_rebatetext", "id", getPackageName()));
		this.step2RebateText = (TextView) findViewById(getResources().getIdentifier("appwall_step_02_rebatetext", "id", getPackageName()));
		this.step3RebateText = (TextView) findViewById(getResources().getIdentifier("appwall_step_03_rebatetext", "id", getPackageName()));
		this.step4RebateText = (TextView) findViewById(getResources().getIdentifier("appwall_step_04_rebatetext", "id", getPackageName()));
		
		this.step1TimeText = (TextView) findViewById(getResources().getIdentifier("appwall_step_01_timetext", "id", getPackageName()));
		this.step2TimeText = (TextView) findViewById(getResources().getIdentifier("appwall_step_02_timetext", "id", getPackageName()));
		this.step3TimeText = (TextView) findViewById(getResources().getIdentifier("appwall_step_03_timetext", "id", getPackageName()));
		this.step4TimeText = (TextView) findViewById(getResources().getIdentifier("appwall_step_04_timetext", "id", getPackageName()));
		
		this.step1Bottom = findViewById(getResources().getIdentifier("step_01_bottom", "id", getPackageName()));
		this.step2Up = findViewById(getResources().getIdentifier("step_02_up", "id", getPackageName()));
		this.step2Bottom = findViewById(getResources().getIdentifier("step_02_bottom", "id", getPackageName()));
		this.step3Up = findViewById(getResources().getIdentifier("step_03_up", "id", getPackageName()));
		this.step3Bottom = findViewById(getResources().getIdentifier("step_03_bottom", "id", getPackageName()));
		this.step4Up = findViewById(getResources().getIdentifier("step_04_up", "id", getPackageName()));
		findViewById(getResources().getIdentifier("step_04_bottom", "id", getPackageName()));
		
		this.downloadProgressBar = (ProgressBar) findViewById(getResources().getIdentifier("app_download_pb", "id", getPackageName()));
		this.downloadProgressBar.setProgress(0);
		this.downloadProgressLayout = (RelativeLayout) findViewById(getResources().getIdentifier("app_download_pb_content", "id", getPackageName()));
		this.downloadProgressLayout.setOnClickListener(new DownloadProgressClickListener(this));
		this.downloadProgressText = (TextView) findViewById(getResources().getIdentifier("app_download_pb_text", "id", getPackageName()));
		
		this.hiDrawableId = getResources().getIdentifier("appwall_tv_hi", "drawable", getPackageName());
		this.expansionDrawableId = getResources().getIdentifier("appwall_tv_expansion", "drawable", getPackageName());
		
		// The description toggle and the download button share one ActionClickListener, which must
		// tell them apart itself.
		this.appDescExpandText.setOnClickListener(this.clickListener);
		this.returnButton.setOnTouchListener(this.touchListener);
		// Kept hidden until loadApp dismisses the loading dialog and reveals it.
		if (this.detailScrollView != null) {
			this.detailScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the selection and context from the intent, finds the selected list position, creates
	 * the caches and renders or fetches the first app; it must run after bindViews because loadApp
	 * writes into the views.
	 */
	final void initData() {
		int currApp = this.getIntent().getIntExtra("detail_softid", 0);
		try {
			appList = (List)getIntent().getSerializableExtra("detail_applist");
			bannerApp = (AppInfo)getIntent().getSerializableExtra("banner_detail");
			// First match wins because of the break, so duplicate softIds select the earliest
			// entry.
			for (int i = 0; i < appList.size(); i++) {
				AppInfo singleApp = (AppInfo)appList.get(i);
				if (singleApp.softId == currApp) {
					selectedIndex = i;
					break;
				}
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		this.adZoneId = this.getIntent().getIntExtra("detail_adzone", 0);
		this.currId = this.getIntent().getIntExtra("detail_currid", 0);
		madType = this.getIntent().getIntExtra("detail_madtype", 0);
		// Both maps are created here, so loadApp must not run before this point.
		this.appsByIndex = new LinkedHashMap();
		this.appsById = new HashMap();
		
		// Seeding the banner lets loadApp render it immediately; without a banner the cache is
		// empty and the first loadApp always starts a fetch.
		if (bannerApp != null) {
			this.appsById.put(bannerApp.softId, bannerApp);
			loadApp(bannerApp.softId, madType);
		} else {
			loadApp(currApp, madType);
		}
	}

	/**
	 * Listens for the "download_task_percentage_notification" broadcast; it is registered last in
	 * onCreate, so broadcasts sent earlier are not received.
	 */
	final void registerProgressReceiver() {
		this.progressReceiver = new DownloadProgressReceiver(this);
		IntentFilter intentFilter = new IntentFilter("download_task_percentage_notification");
		this.registerReceiver(this.progressReceiver, intentFilter);
	}

	/**
	 * Both listeners are set at construction, before onCreate, so bindViews can attach them even
	 * though they are declared further down.
	 */
	private View.OnTouchListener touchListener = new BackButtonTouchListener(this);

	private View.OnClickListener clickListener = new ActionClickListener(this);
	
	/**
	 * Builds and shows a centered dialog with the progress layout and a loading label, and stores
	 * it in loadingDialog as well as returning it.
	 */
	public final Dialog createLoadingDialog(Context context) {
		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setGravity(Gravity.CENTER);
		parentLayout.setBackgroundColor(0xffe8e8e8);
		parentLayout.setPadding(0, 5, 0, 5);
		
		// The cast requires that the context passed in is an Activity.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View loadingView = inflater.inflate(context.getResources().getIdentifier("appwall_progressbar", "layout", context.getPackageName()), null);
		
		TextView tips = new TextView(context);
		tips.setText("加载中...");
		tips.setTextSize(12);
		tips.setTextColor(Color.BLACK);
		
		parentLayout.addView(loadingView);
		parentLayout.addView(tips);
		loadingDialog.setContentView(parentLayout);
		loadingDialog.show();
		
		// When called from onCreate the views are not bound yet, so this is skipped and bindViews
		// hides the scroll view instead.
		if (detailScrollView != null) {
			detailScrollView.setVisibility(View.GONE);
		}
		return loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		loadingDialog = createLoadingDialog(this);
		
		setContentView(getLayoutInflater().inflate(getResources().getIdentifier("appwall_detail_layout", "layout", getPackageName()), null));

		this.bindViews();
		
		// The two checks are exclusive: with tasks, the count text replaces the icon, so 3 tasks
		// show "3"; with none, the icon is shown.
		if (DownloadManager.getInstance().tasks.size() > 0) {
			this.downloadCountText.setVisibility(View.VISIBLE);
			this.downloadImage.setVisibility(View.GONE);
			this.downloadCountText.setText(new StringBuilder(String.valueOf(DownloadManager.getInstance().tasks.size())).toString());
		}
		
		if (DownloadManager.getInstance().tasks.size() <= 0) {
			this.downloadImage.setBackgroundResource(getResources().getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
			this.downloadImage.setVisibility(View.VISIBLE);
			this.downloadCountText.setVisibility(View.GONE);
		}
		
		this.initData();
		this.registerProgressReceiver();
	}

	@Override
	protected void onDestroy() {
		ArrayList<DownloadTask> taskStored = new ArrayList<DownloadTask>();
		// The tasks are collected into a separate list before any writing, so the loop below does
		// not iterate the shared map directly.
		for (Iterator localIterator = DownloadManager.getInstance().tasks.keySet().iterator(); localIterator.hasNext();) {
			int appId = ((Integer) localIterator.next()).intValue();
			taskStored.add((DownloadTask) DownloadManager.getInstance().tasks.get(appId));
		}
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
		}
		if (addTaskReceiver != null) {
			unregisterReceiver(addTaskReceiver);
		}
		// Save a snapshot of every download task to external storage
		for (DownloadTask download : taskStored) {
			// A new DownloadTask is built from the live task's fields and that copy is what gets
			// written, not the object held by DownloadManager.
			DownloadTask task = new DownloadTask(download.softId, download.appName,
					download.iconUrl, download.downloadUrl, download.packageName, download.filePath,
					download.fileSize, download.progress, download.downloadedSize, download.state,
					download.adZone, download.currId, download.taskType, download.rebate,
					download.versionName, download.fileName, download.startTime, download.madType);
			// mkdir creates only the last directory level, so this relies on the download
			// directory already existing; otherwise opening the file throws, and the exception is
			// printed for that task.
			File sdcard = new File(Environment.getExternalStorageDirectory()
					+ "/download/myTaskdata");
			sdcard.mkdir();
			// One file per task named by softId, so softId 1024 goes to 1024.txt and each save
			// overwrites the previous snapshot.
			File taskData = new File(sdcard, download.softId + ".txt");
			try {
				FileOutputStream fos = new FileOutputStream(taskData);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(task);
				oos.close();
				fos.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (DownloadManager.getInstance().tasks.size() > 0) {
			this.downloadCountText.setVisibility(View.VISIBLE);
			this.downloadImage.setVisibility(View.GONE);
			this.downloadCountText.setText(new StringBuilder(String.valueOf(DownloadManager.getInstance().tasks.size())).toString());
		}
		if (DownloadManager.getInstance().tasks.size() <= 0) {
			this.downloadImage.setBackgroundResource(getResources().getIdentifier("appwall_downloadmanager", "drawable", getPackageName()));
			this.downloadImage.setVisibility(View.VISIBLE);
			this.downloadCountText.setVisibility(View.GONE);
		}
		// With no task left, an APK on disk gets the install label; otherwise the download label
		// is shown.
		if (currentApp != null && !DownloadManager.getInstance().tasks.containsKey(currentApp.softId)) {
			this.downloadProgressLayout.setVisibility(View.GONE);
			this.downloadButton.setVisibility(View.VISIBLE);
			if (AppInstallUtils.isApkDownloaded(currentApp.apkFileName, currentApp.apkUrl)) {
				this.downloadButton.setText("马上安装");
			} else {
				this.downloadButton.setText("下载");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Each package maps to a millisecond timestamp; -1 is the default when nothing is stored
		// and -3 is written below, and neither passes the greater-than-zero tests.
		SharedPreferences sharedPreferences = this.getSharedPreferences("pkg_remain_time", Context.MODE_PRIVATE);
		try {
			if (AppInstallUtils.isInstalled(this.getApplicationContext(), currentApp.packageName)) {
				this.downloadProgressLayout.setVisibility(View.GONE);
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setText("立即体验");
				// These pairs are the final step for types 272, 273 and 274, so there is nothing
				// left to check.
				if ((this.currentApp.taskType == 272 && this.currentApp.stepState == 1) || (this.currentApp.taskType == 273 && this.currentApp.stepState == 2) || (this.currentApp.taskType == 274 && this.currentApp.stepState == 3)) {
					return;
				}
				long currentTrySeconds = sharedPreferences.getLong(currentApp.packageName, -1L);
				// Elapsed minutes use integer division: 299999 ms gives 4, so a 5-minute
				// requirement is met only at 300000 ms; the requirement is trialMinutes for state
				// 0, index 2 of step2Info or step3Info for states 1 and 2, and 0 otherwise.
				if (currentTrySeconds > 0 && (System.currentTimeMillis() - currentTrySeconds) / 1000 / 60 >= (currentApp.stepState == 0 ? currentApp.trialMinutes : (currentApp.stepState == 1 ? Integer.parseInt(currentApp.step2Info[2]) : (currentApp.stepState == 2 ? Integer.parseInt(this.currentApp.step3Info[2]) : 0)))) {
					new Thread(new TrialCheckTask(this.getApplicationContext(), this.handler, currentApp)).start();
				} else if (currentTrySeconds > 0 && currentApp.signStatus == 1) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Writing -3 clears the start time, so the too-short message appears once
					// rather than on every resume.
					editor.putLong(currentApp.packageName, -3L);
					editor.commit();
					Toast.makeText(this, "体验时间不足，需要连续体验" + (currentApp.stepState == 0 ? currentApp.trialMinutes : (currentApp.stepState == 1 ? Integer.parseInt(currentApp.step2Info[2]) : (currentApp.stepState == 2 ? Integer.parseInt(this.currentApp.step3Info[2]) : 0))) + "分钟", Toast.LENGTH_LONG).show();
				}
			} else if (AppInstallUtils.isApkDownloaded(this.currentApp.apkFileName, this.currentApp.apkUrl) && !DownloadManager.getInstance().tasks.containsKey(currentApp.softId)) {
				this.downloadProgressLayout.setVisibility(View.GONE);
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setText("马上安装");
				Toast.makeText(this, "请安装程序后体验", Toast.LENGTH_LONG).show();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ArrayList<DownloadTask> taskStored = new ArrayList();
		for (Iterator iterator = DownloadManager.getInstance().tasks.keySet().iterator(); iterator.hasNext();) {
			int appId = ((Integer) iterator.next()).intValue();
			taskStored.add((DownloadTask) DownloadManager.getInstance().tasks.get(appId));
		}
		for (DownloadTask downloadTask : taskStored) {
			DownloadTask task = new DownloadTask(downloadTask.softId, downloadTask.appName, downloadTask.iconUrl, downloadTask.downloadUrl, downloadTask.packageName, downloadTask.filePath, downloadTask.fileSize, downloadTask.progress, downloadTask.downloadedSize, downloadTask.state, downloadTask.adZone, downloadTask.currId, downloadTask.taskType, downloadTask.rebate, downloadTask.versionName, downloadTask.fileName, downloadTask.startTime, downloadTask.madType);
			File fileDir = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
			fileDir.mkdir();
			File destPath = new File(fileDir, downloadTask.softId + ".txt");
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(destPath);
				ObjectOutputStream streamObject = new ObjectOutputStream(fileOutputStream);
				streamObject.writeObject(task);
				streamObject.close();
				fileOutputStream.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.addTaskReceiver == null) {
			this.addTaskReceiver = new AddTaskReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("addTask");
			registerReceiver(this.addTaskReceiver, filter);
		}
	}
}
