/*
 * Shows an AdBannerLayout for one ad over the whole screen and closes once the ad is dismissed.
 * onCreate reads the ad info and request from the intent and builds the layout. A failed banner
 * load, a tap outside the layout or the close button all end it through destory. A tap on the
 * banner or bottom image runs the install-or-download flow, and each onResume sends a report
 * through AdLauncher.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evnotor.ubk.sdk.util.AdLauncher;
import com.evnotor.ubk.sdk.util.DownloadPromptDialog;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.util.MacAddressProvider;
import com.evnotor.ubk.sdk.util.NetworkUtil;
import com.evnotor.ubk.sdk.util.PackageUtil;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class AdScreenActivity extends Activity implements View.OnClickListener,
		AdBannerLayout.AdBannerLayoutListener {

	private static final String TAG = "AdScreenActivity";

	protected AdContext mAdContext = null;
	private AdBannerLayout mLayout;

	AdInfoBean mAdInfo;
	AdRequest mAdReq;

	/**
	 * The single exit path: it detaches the banner's children before finishing.
	 */
	final void destory() {
		mLayout.recyle();
		this.finish();
	}

	/**
	 * mAdContext must already be set, since the image loader comes from it. refresh runs before
	 * setContentView so the children exist when the layout is attached.
	 */
	private void initView() {

		if (mAdInfo == null) {
			this.finish();
		} else {
			mLayout = new AdBannerLayout(this);

			mLayout.setImageLoader(mAdContext.getmImageLoader());
			mLayout.setAdInfoBean(mAdInfo);
			mLayout.setAdRequest(mAdReq);
			mLayout.setLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			mLayout.setListener(this);
			mLayout.setmAdBannerListener(this);

			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
					MacAddressProvider.getScreenWidth(this),
					MacAddressProvider.getScreenHeight(this));

			mLayout.refresh();

			this.setContentView(mLayout, flp);
		}
	}

	private void parseIntent() {
		Intent i = this.getIntent();
		if (i != null) {

			mAdInfo = (AdInfoBean) i.getSerializableExtra("AdInfo");
			mAdReq = i.getParcelableExtra("AdReq");
		}
		Logger.i(TAG, "parseIntent AdReq="
				+ (mAdReq != null ? mAdReq.toString() : "null"));
	}

	@Override
	public void callBack(Boolean isSuccess) {
		// Only a failed load closes the screen; on success the banner makes itself visible.
		if (!isSuccess) {
			destory();
		}
	}

	private Rect viewRect = null;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP && mLayout != null
				&& mAdInfo != null) {

			if (viewRect == null) {
				viewRect = new Rect();
			}

			// getDrawingRect gives the size in the layout's own coordinates. Replacing left and
			// top with the on-screen position and shifting right and bottom by it gives the
			// layout's bounds in screen coordinates.
			mLayout.getDrawingRect(viewRect);
			int[] loc = new int[2];
			mLayout.getLocationOnScreen(loc);
			viewRect.left = loc[0];
			viewRect.top = loc[1];
			viewRect.right += loc[0];
			viewRect.bottom += loc[1];

			if (!viewRect.contains((int) ev.getX(), (int) ev.getY())) {

				mLayout.setVisibility(View.GONE);
				Logger.i(TAG, "touch out of screen finish");
				destory();
			}
		}

		// The event is always passed on, so taps inside the layout still reach the banner's click
		// handlers.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// The banner is hidden on every click, before any dialog appears.
		mLayout.hidden();
		if (v.getId() == AdBannerLayout.BannerId || v.getId()==AdBannerLayout.DownId) {

			if (PackageUtil.isInstalled(mAdContext.getAppContext(),
					mAdInfo.getPkg_name()) == true) {
				destory();
			} else {
				if (mAdInfo.getShowInfo().getPrompt_type() == 1
						&& !NetworkUtil.isWifi(this)) {
					DownloadPromptDialog.show(this,
							new DownloadPromptDialog.DialogListener() {

								@Override
								public void ok() {
									Toast.makeText(AdScreenActivity.this,
											"下载中...", Toast.LENGTH_SHORT)
											.show();
									mAdContext.dispatchReqDownloadMessage(
											mAdInfo, mAdReq.getAdTag());
									AdScreenActivity.this.destory();
								}
							}, new DownloadPromptDialog.DialogListener() {

								@Override
								public void ok() {
									AdScreenActivity.this.destory();
								}
							});
				} else {
					Toast.makeText(AdScreenActivity.this, "下载中...",
							Toast.LENGTH_SHORT).show();
					mAdContext.dispatchReqDownloadMessage(mAdInfo, mAdReq.getAdTag());
					AdScreenActivity.this.destory();
				}
			}
		} else if (v.getId() == AdBannerLayout.CloseId) {
			destory();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.i(TAG, "onCreate");

		mAdContext = AdContext.getInstance(this.getApplicationContext());

		parseIntent();

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.i(TAG, "onResume");

		// initView checks only the ad info, so a missing request is caught here.
		if (mAdReq == null || mAdInfo == null) {
			this.finish();
			return;
		}

		if (mAdInfo != null) {

			AdLauncher.report(this, PackageUtil.getPackageName(this),
					mAdInfo.getAppid(), 1,
					1, mAdInfo.getAd_id(),
					mAdInfo.getAd_type(), mAdReq.getAdTag());
		}
	}

}
