/*
 * Starts an ad's app download and then closes, without a title bar. onCreate reads the ad request
 * and ad info from the intent, and all the work happens in onResume. It finishes at once if either
 * extra is missing or the app is already installed. Otherwise it asks for confirmation first when
 * prompt_type is 1 and the device is not on Wi-Fi, or dispatches the download straight away.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.evnotor.ubk.sdk.util.DownloadPromptDialog;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.util.NetworkUtil;
import com.evnotor.ubk.sdk.util.PackageUtil;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class AdDownActivity extends Activity {

	private static final String TAG = "AdDownActivity";

	protected AdContext mAdContext = null;

	AdInfoBean mAdInfo;
	AdRequest mAdReq;

	private void parseIntent() {
		Intent i = this.getIntent();
		if (i != null) {
			mAdReq = i.getParcelableExtra("AdReq");
			mAdInfo = (AdInfoBean)i.getSerializableExtra("AdInfo");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.i(TAG, "onCreate");

		mAdContext = AdContext.getInstance(this.getApplicationContext());

		parseIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.i(TAG, "onResume");

		if (mAdInfo == null || mAdReq == null) {
			this.finish();
			return;
		}

		if (PackageUtil.isInstalled(mAdContext.getAppContext(),
				mAdInfo.getPkg_name()) == true) {
			this.finish();
		} else {
			if (mAdInfo.getShowInfo().getPrompt_type() == 1
					&& !NetworkUtil.isWifi(this)) {
				DownloadPromptDialog.show(this,
						new DownloadPromptDialog.DialogListener() {

							@Override
							public void ok() {
								Toast.makeText(AdDownActivity.this, "下载中...",
										Toast.LENGTH_SHORT).show();
								mAdContext.dispatchReqDownloadMessage(mAdInfo,  mAdReq.getAdTag());
								AdDownActivity.this.finish();
							}
						}, new DownloadPromptDialog.DialogListener() {

							@Override
							public void ok() {
								AdDownActivity.this.finish();
							}
						});
			} else {
				Toast.makeText(AdDownActivity.this, "下载中...",
						Toast.LENGTH_SHORT).show();
				mAdContext.dispatchReqDownloadMessage(mAdInfo, mAdReq.getAdTag());

				this.finish();
			}
		}
	}

}
