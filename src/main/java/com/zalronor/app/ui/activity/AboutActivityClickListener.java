/*
 * Routes taps on the about screen to their actions, reading and writing the fields of the
 * HBAboutActivity it was built with. A quick double tap on the help area toggles debug mode.
 * Feedback opens only for a logged-in user who is online. The update row starts a web page or
 * reports the version as current. Other rows open the privacy page, the hotline or help, where
 * help is either the loaded plugin or the built-in help screen.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.raltarex.PluginsBlankActivity;
import com.zalronor.app.R;
import com.zalronor.app.acc.FeedBackApp;
import com.zalronor.app.tools.HBAboutActivity;
import com.zalronor.app.tools.HBHelpActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.NetworkDialogHelper;

import alvoVan.max.project.im.MaxApplication;

public final class AboutActivityClickListener implements View.OnClickListener {
	final HBAboutActivity activity;
	public AboutActivityClickListener(HBAboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.helpContainer:
			// After more than two taps have been counted, the activity's own handler runs before
			// the count is raised again; what happens to tapCount is decided there.
			if (activity.tapCount > 2) {
				HBAboutActivity.onTapCountExceeded(activity);
			}
			
			activity.tapCount++;
			// Only the first two taps are timed. For example, taps at 0 ms and 800 ms give a gap
			// of 800, which is under 1000, so debug mode flips; a gap of 1200 leaves it unchanged.
			if (activity.tapCount == 1) {
				activity.firstTapTime = System.currentTimeMillis();
			} else if (activity.tapCount == 2) {
				activity.secondTapTime = System.currentTimeMillis();
				if((activity.secondTapTime - activity.firstTapTime) < 1000) {
					activity.toggleDebugMode();
				}
			}

			break;
		case R.id.rl_feedback:
			/**检查用户是否已经登录，返回true表示已经登录，返回false表示没有登录*/
			if(MaxApplication.getInstance().checkLogin(activity.context)) {
				// showNetworkErrorIfOffline returns true when it had to show an error, so feedback
				// opens only when it returns false.
				if(!NetworkDialogHelper.getInstance(activity.context).showNetworkErrorIfOffline()) {
					ActivityLauncher.launch(activity, FeedBackApp.class, null);
				}
			}
			break;
		case R.id.rl_checkupdate:
			if (MaxApplication.getInstance().getUpdateInfo() != null) {
				// The pending update is cleared before the web view is started with the update
				// page and download URL.
				MaxApplication.getInstance().clearUpdate();
				Intent intent = new Intent();
				String url = MaxApplication.getInstance().getString(
						R.string.update_url);
				intent.putExtra("isSoftUpdate", true);// 标示为软件更新
				intent.putExtra("url", url);
				intent.putExtra("title", "软件更新");
				intent.putExtra("durl", MaxApplication.getInstance()
						.getLoginRequest().getUpdateUrl());
				intent.setClass(activity.context, HBMyInnerWebView.class);
				activity.startActivity(intent);
			} else {
				// With no update pending, the new-version marker is hidden and a message reports
				// the current version as the latest; the dialog object is not kept.
				activity.newVersionIcon.setVisibility(View.INVISIBLE);
				new MessageDialog(
						activity.context, "当前版本已经是最新版本");
			}

			break;
		case R.id.privacy_policy_container: {
			Intent intent = new Intent(activity.context, HBMyInnerWebView.class);
			intent.putExtra("title", "使用条约和隐私政策");
			intent.putExtra("url", MaxApplication.getInstance().getString(R.string.privacy_policy_url));
			activity.startActivity(intent);
			break;
		}
		case R.id.btn_call: {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(MaxApplication.getInstance().getString(R.string.hotline)));
			activity.startActivity(intent);
			break;
		}
		case R.id.helpPanel: {
			// The plugin path needs both a ready adapter and a current plugin, which
			// AboutActivityHandler sets once the plugin list arrives; otherwise the built-in help
			// activity opens with a localized title.
			if(activity.pluginAdapter.isReady() && activity.currentPlugin !=null){
				Bundle bundle = new Bundle();
				bundle.putString("title", activity.currentPlugin.getTitle());
				bundle.putBoolean("hide_right_button", true);
				ActivityLauncher.launch(activity, PluginsBlankActivity.class, bundle);
			}else {
				Bundle bundle = new Bundle();
				bundle.putString("title", activity.getResources().getString(R.string.activity_help));   
				Intent intent = new Intent(activity, HBHelpActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		}
		}
	}
}
