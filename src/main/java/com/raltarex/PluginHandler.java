/*
 * Applies plugin-related UI changes on the main thread: codes 1 and 2 hide the content and bottom
 * views, and code 36865 with arg1 36867, posted by the load thread, launches the loaded plugin
 * into the container with the session account, password, a fixed version string and the agent
 * code.
 */
package com.raltarex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

final class PluginHandler extends Handler {

	final PluginsBlankActivity activity;

	PluginHandler(PluginsBlankActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.findViewById(R.id.plugin_content).setVisibility(View.GONE);
			break;
		case 2:
			activity.findViewById(R.id.plugin_bottom).setVisibility(View.GONE);
			break;
		case 36865:
			switch (msg.arg1) {
			case 36867:
				String pluginName = (String) msg.obj;
				// The load thread posts this message without obj when no configs exist, and also
				// after a load that failed; both cases fail these checks and show the error dialog
				// instead of launching.
				if (PluginManager.getInstance().isReady() && activity.pluginManager.getPlugins() != null && pluginName != null) {
					Bundle bundle = new Bundle();
					bundle.putString("account", UserSession.getAccount());
					bundle.putString("pwd", UserSession.getPassword());
					bundle.putString("version", "608350000");
					bundle.putString("agentCode", AppConfig.AgentCode);
					activity.pluginManager.launchPlugin(activity, activity.handler, activity.findViewById(R.id.plugin_container), bundle);
				} else {
					new MessageDialog(activity, "插件异常！！！！");
				}
				break;
			}
			break;
		}
	}

}
