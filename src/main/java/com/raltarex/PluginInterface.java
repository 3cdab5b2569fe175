package com.raltarex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import dalvik.system.DexClassLoader;

/**
 * What a plugin of the apps screen is to the app: the class named by its PluginConfig (package and
 * main class) in the plugin's downloaded file implements it, and PluginManager loads and starts it.
 */
public interface PluginInterface {

	/** The plugin's version, "major.minor.patch.build" (PluginVersion). */
	String getVersion();

	String getName();

	/** The loader that loaded the plugin's file, for the classes and resources it holds. */
	void setDexClassLoader(DexClassLoader loader);

	/** Called once it is loaded, before it is launched. */
	void preparePlugin();

	/** Shows the plugin in the container of the activity, with the account of the params. */
	void performLaunch(Activity activity, Handler handler, View container, Bundle params);
}
