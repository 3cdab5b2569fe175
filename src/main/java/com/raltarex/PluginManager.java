/*
 * Keeps one shared registry of plugin configs and the single plugin currently loaded. addPlugins
 * fills the registry, skipping names it already holds. loadPluginAsync starts a worker that stores
 * the jar under the app's files directory, checks its version and loads the class through a
 * DexClassLoader whose optimized output goes to the cache directory. launchPlugin runs the plugin
 * only after that worker has set loaded.
 */
package com.raltarex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalronor.app.util.Logger;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PluginManager {

	private static PluginManager instance;

	private String pluginDirectory;

	PluginInterface plugin;

	/**
	 * getPlugins reports an empty list as null.
	 */
	ArrayList<PluginConfig> plugins = new ArrayList<PluginConfig>();

	/**
	 * Checked by readStream between chunks; once set, the read stops early and the load thread
	 * deletes the file and returns.
	 */
	boolean cancelled;

	boolean loaded;

	private PluginManager() {
	}

	/**
	 * Returns the first config whose name equals name, or null; a null name throws inside the try
	 * and also gives null.
	 */
	PluginConfig findPlugin(String name) {
		PluginConfig config = null;
		try {
			for (int i = 0; i < plugins.size(); i++) {
				if (name.equals(plugins.get(i).getName())) {
					config = plugins.get(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	/**
	 * Appends .jar and creates the directory if needed; for example, "pay" becomes
	 * <filesDir>/handbb/plugins/pay.jar.
	 */
	final String getPluginFilePath(Activity activity, String fileName) {
		try {
			fileName += ".jar";
			pluginDirectory = activity.getFilesDir().getAbsolutePath() + "/handbb/plugins/";
			File file = new File(pluginDirectory);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			Logger.error("PluginManager", "error for file name parse");
			e.printStackTrace();
		}
		return pluginDirectory + fileName;
	}

	private boolean containsPlugin(PluginConfig config) {
		boolean contains = false;
		try {
			for (int i = 0; i < plugins.size(); i++) {
				if (plugins.get(i).getName().equals(config.getName())) {
					contains = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contains;
	}

	final boolean isUpToDate(Activity activity, String filePath, PluginConfig config) {
		boolean upToDate = false;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				PluginInterface pluginInterface = loadPluginClass(activity, filePath, config);
				PluginVersion otherVersion = new PluginVersion(this, pluginInterface.getVersion());
				PluginVersion thisVersion = new PluginVersion(this, config.getVersion());
				if (otherVersion.compareVersion(thisVersion) <= 0) {
					upToDate = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return upToDate;
	}

	/**
	 * Instantiates packageName.className from the config through its no-arg constructor; any
	 * failure, including a class that does not implement PluginInterface, returns null.
	 */
	static PluginInterface loadPluginClass(Activity activity, String dexPath, PluginConfig config) {
		DexClassLoader dexClassLoader = new DexClassLoader(dexPath, activity.getCacheDir().getAbsolutePath(), null, activity.getClassLoader());
		PluginInterface pluginInterface = null;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(config.getPackageName()).append(".").append(config.getClassName());
			Class<?> clazz = dexClassLoader.loadClass(builder.toString());
			pluginInterface = (PluginInterface) clazz.newInstance();
			pluginInterface.setDexClassLoader(dexClassLoader);
		} catch (Exception e) {
			Logger.error("PluginManager", "error for dex class parse");
			e.printStackTrace();
		}
		return pluginInterface;
	}

	public final void launchPlugin(Activity activity, Handler handler, View container, Bundle params) {
		if (loaded) {
			Logger.info("PluginManager", "The plugin name of " + plugin.getName() + " is  starting");
			plugin.performLaunch(activity, handler, container, params);
		}
	}

	public final void loadPluginAsync(Activity activity, Handler handler, String pluginName) {
		(new PluginLoadThread(this, handler, pluginName, activity)).start();
	}

	/**
	 * Keeps the first config seen for each name and drops later ones with the same name.
	 */
	public final void addPlugins(List<PluginConfig> plugins) {
		for (PluginConfig config : plugins) {
			if (!containsPlugin(config)) {
				this.plugins.add(config);
			}
		}
	}

	public final ArrayList<PluginConfig> getPlugins() {
		return this.plugins == null || this.plugins.size() == 0 ? null : this.plugins;
	}

	public final boolean isReady() {
		return loaded && plugin != null;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks; a set cancelled flag ends the loop after
	 * the current read and returns only what was copied so far.
	 */
	byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer, 0, 1024)) != -1) {
			if (cancelled) {
				break;
			}
			outSteam.write(buffer, 0, len);
			outSteam.flush();
		}
		return outSteam.toByteArray();
	}

}
