package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.raltarex.PluginConfig;

import alvoVan.max.request.PluginListRequest;

import java.util.List;

final class AboutActivityHandler extends Handler {
	final HBAboutActivity activity;
	AboutActivityHandler(HBAboutActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 5456:{
			PluginListRequest request = (PluginListRequest) msg.obj;
			if (request.isSuccess()&& request.getCode().equals("3")) {
				List<PluginConfig> pluginsFromJson = request.getPlugins();

				if (pluginsFromJson != null) {
					int length = pluginsFromJson.size();

					if (length > 0) {
						activity.currentPlugin = pluginsFromJson.get(0);
						activity.pluginAdapter.setPlugins(pluginsFromJson);
						activity.pluginAdapter.launchPlugin(activity, activity.pluginContainer, pluginsFromJson.get(0).getId());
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
