/*
 * Applies results of background loads to the app screen, choosing by message code. Codes 17 and 18
 * hand loaded apps and plugins to the screen. Codes 5456 and 5457 replace the commonly used and
 * cooperative app lists, rebuild their layouts and save the responses. Code 36865 ends a plugin
 * load: it dismisses the loading dialog and, for sub-code 36867, opens the plugin that matches.
 */
package com.zalronor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltarex.PluginConfig;
import com.raltarex.PluginManager;
import com.raltarex.PluginsBlankActivity;
import com.zalronor.app.sys.MaxAppScreen;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.Dialogs;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AppLoader;
import alvoVan.max.request.CommonlyUsedAppsRequest;
import alvoVan.max.request.CooperativeListRequest;
import alvoVan.max.request.PluginLoader;

import java.util.ArrayList;

public final class AppScreenHandler extends Handler {

	public AppScreenHandler(MaxAppScreen screen) {
		this.screen = screen;
	}

	final MaxAppScreen screen;

	@Override
	public final void handleMessage(Message msg) {
		final MaxAppScreen screen = this.screen;

		switch (msg.what) {

		case 17:
			AppLoader appLoader = (AppLoader) msg.obj;
			screen.showCommonlyUsedApps(appLoader.getAppBeans());
			break;

		case 18:
			PluginLoader pluginLoader = (PluginLoader) msg.obj;
			screen.showPlugins(pluginLoader);
			break;

		case 5456:
			CommonlyUsedAppsRequest rcuar = (CommonlyUsedAppsRequest) msg.obj;
			// The lists change only while the screen has window focus. A response that arrives at
			// any other time is dropped and not saved.
			if (screen.hasWindowFocus()) {

				// The status must be "1", the request must report success and the app list must be
				// present.
				if (rcuar.getStatus().equals("1") && rcuar.isSuccess()
						&& null != rcuar.getApps()) {

					// The list is created on first use and cleared after that, so it ends up
					// holding only this response's apps.
					if (null == screen.commonApps)
						screen.commonApps = new ArrayList<>();
					else
						screen.commonApps.clear();

					screen.commonApps.addAll(rcuar.getApps());
					// addFixedApps runs between clearing and refilling the displayed list.
					// Anything it adds there comes before the fetched apps.
					screen.displayedCommonApps.clear();
					screen.addFixedApps();
					screen.displayedCommonApps.addAll(screen.commonApps);

					screen.pluginHelper.addPlugins(rcuar.getPlugins());
					// Old tiles are removed before fillAppLayout adds the new ones; without this,
					// each response would add its tiles again.
					screen.commonAppsLayout.removeAllViews();
					screen.fillAppLayout(screen.commonAppsLayout, screen.displayedCommonApps);
					rcuar.saveToFile();

				}
			}
			break;

		case 5457:
			CooperativeListRequest cooperativeListRequest = (CooperativeListRequest) msg.obj;
			if (screen.hasWindowFocus()) {
				// This follows the same focus and success rule with no status check. Here the
				// response is saved before the layout is rebuilt.
				if (cooperativeListRequest.isSuccess() && null != cooperativeListRequest.getCooperatives()) {

					if (null == screen.cooperativeApps)
						screen.cooperativeApps = new ArrayList<>();
					else
						screen.cooperativeApps.clear();

					screen.cooperativeApps.addAll(cooperativeListRequest.getCooperatives());
					cooperativeListRequest.saveToFile();
					
					screen.displayedCooperativeApps.clear();
					screen.displayedCooperativeApps.addAll(screen.cooperativeApps);
					screen.cooperativeAppsLayout.removeAllViews();
					screen.fillAppLayout(screen.cooperativeAppsLayout, screen.displayedCooperativeApps);
				}
			}
			break;
		case 36865:
			Dialogs.dismiss(screen.loadingDialog);

			// The dialog is dismissed for every sub-code. Only 36867 does anything more.
			switch (msg.arg1) {
			case 36867:
				String appId = (String) msg.obj;
				// A plugin is searched for only when the manager is ready, the plugin list exists
				// and an app id came with the message. Otherwise a retry dialog is created.
				if (PluginManager.getInstance().isReady()
						&& null != screen.pluginHelper.getPlugins() && null != appId) {
					// The loop has no break, so every plugin whose app id matches launches the
					// plugin activity with its own title.
					for (int i = 0; i < screen.pluginHelper.getPlugins().size(); i++) {
						if (appId.equals(((PluginConfig) screen.pluginHelper.getPlugins().get(i))
								.getAppId())) {
							Bundle b = new Bundle();
							b.putString("title",
									((PluginConfig) screen.pluginHelper.getPlugins().get(i))
											.getTitle());
							ActivityLauncher.launch(
									screen, PluginsBlankActivity.class, b);
						}
					}
					// Returning here skips the error dialog even when no plugin matched.
					return;
				}
				@SuppressWarnings("unused")
				MessageDialog dialog = new MessageDialog(screen,
						"网络不给力，请重试!");
				return;

			default:
				return;
			}

		default:
			break;
		}

	}
}
