/*
 * Handles a what-5456 message carrying a CommonlyUsedAppsRequest for HBAboutActivity and ignores
 * all other messages. When the request succeeded with status "3" and returned at least one plugin,
 * the first plugin becomes the current one and the whole list goes to the adapter. The first
 * plugin then loads asynchronously, with this handler passed in to receive its replies.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.raltarex.PluginConfig;

import com.zalronor.app.tools.HBAboutActivity;

import alvoVan.max.request.CommonlyUsedAppsRequest;

import java.util.List;

public final class AboutActivityHandler extends Handler {
	final HBAboutActivity activity;
	public AboutActivityHandler(HBAboutActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 5456:{
			CommonlyUsedAppsRequest request = (CommonlyUsedAppsRequest) msg.obj;
			if (request.isSuccess()&& request.getStatus().equals("3")) {
				List<PluginConfig> pluginsFromJson = request.getPlugins();

				if (pluginsFromJson != null) {
					int length = pluginsFromJson.size();

					if (length > 0) {
						activity.currentPlugin = pluginsFromJson.get(0);
						activity.pluginAdapter.addPlugins(pluginsFromJson);
						activity.pluginAdapter.loadPluginAsync(activity, this, pluginsFromJson.get(0).getId());
					}
				}
			}
			break;
			}

		default: {

		}
		}
	}
}
