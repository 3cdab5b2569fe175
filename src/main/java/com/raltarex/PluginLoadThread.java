/*
 * Runs on a worker thread to get the named plugin ready. It finds the plugin's config, rejects it
 * once its expiry time has passed, downloads the jar unless a current copy is on disk, then loads
 * and prepares the class. Results go back through the manager's shared fields (plugin, loaded,
 * cancelled) and a 36865/36867 message to the handler.
 */
package com.raltarex;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

final class PluginLoadThread extends Thread {

	final PluginManager manager;

	final Handler handler;

	final String pluginName;

	final Activity activity;

	PluginLoadThread(PluginManager pluginManager, Handler handler, String pluginName, Activity activity) {
		super();
		this.manager = pluginManager;
		this.handler = handler;
		this.pluginName = pluginName;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// With no configs the message carries no plugin name, so the handler treats it as a
		// failure.
		if (manager.plugins == null || manager.plugins.size() == 0) {
			Logger.info("PluginManager", "config file is null");
			Message msg = new Message();
			msg.what = 36865;
			msg.arg1 = 36867;
			handler.sendMessage(msg);
			return;
		}
		// Cleared before downloading so that readStream does not stop because of an earlier
		// cancellation.
		manager.cancelled = false;
		PluginConfig config = manager.findPlugin(pluginName);
		// getExpireDate is compared as epoch milliseconds; a missing config also takes the else
		// branch and shows the expiry toast.
		if (config != null && System.currentTimeMillis() <= config.getExpireDate()) {
			String filePath = manager.getPluginFilePath(activity, pluginName);
			Logger.info("PluginManager", "The file path of plugin -------> " + filePath);
			// isUpToDate returns false when the file is missing or cannot be loaded, so both cases
			// lead to a download.
			if (!manager.isUpToDate(activity, filePath, config)) {
				try {
					Logger.info("PluginManager", "plugin version is lower, need to update.");
					Logger.info("PluginManager", "starting for downloading");
					File file = new File(filePath);
					file.createNewFile();
					FileOutputStream output = new FileOutputStream(file);
					URL url = new URL(config.getUrl());
					InputStream input = url.openStream();
					output.write(manager.readStream(input));
					output.close();
					if (manager.cancelled) {
						file.delete();
					}
					Logger.info("PluginManager", "ending for downloading");
					// remove the optimized dex left over from the previous version
					File cF = new File(activity.getCacheDir().getAbsolutePath() + "/" + pluginName + ".dex");
					if (cF.exists()) {
						cF.delete();
					}
					if (manager.cancelled) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error("PluginManager", "error for plugin of download");
					// A failed download removes the partial file, so the existence check below
					// skips loading.
					new File(filePath).delete();
				}
			}
			if (new File(filePath).exists()) {
				manager.plugin = PluginManager.loadPluginClass(activity, filePath, config);
				if (manager.plugin != null) {
					manager.plugin.preparePlugin();
					manager.loaded = true;
				}
			}
		} else {
			// The toast has to be posted to the UI thread because this code runs on the worker.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), "该插件已经超过有效期，给您带来不便敬请谅解。", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Sent even if loading failed; the handler checks isReady before launching.
		if (config != null && config.getName() != null) {
			Message msg = new Message();
			msg.what = 36865;
			msg.arg1 = 36867;
			msg.obj = config.getName();
			handler.sendMessage(msg);
		}
	}

}
