/*
 * Hosts a plugin below a title bar. Intent extras supply the title, the plugin id and whether to
 * hide the balance button. With an id, the plugin loads on a worker thread and PluginHandler
 * launches it when the message is posted back. Without an id, whatever plugin the shared manager
 * already holds is launched at once.
 */
package com.raltarex;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalronor.app.R;
import android.app.Activity;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

/*
 * 基于Activity的插件管理容器
 */
public class PluginsBlankActivity extends Activity {

	/**
	 * The manager is a process-wide singleton, so a plugin loaded by an earlier screen stays
	 * available here.
	 */
	PluginManager pluginManager = PluginManager.getInstance();

	Handler handler = new PluginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plugins_container);
		// When extras are present, title takes the extra's value, which is null if no title was
		// passed.
		String pluginName = null, title = "功能插件";
		boolean hideBalance = false;
		Bundle params = getIntent().getExtras();
		if (params != null) {
			title = params.getString("title");
			pluginName = params.getString("id");
			hideBalance = params.getBoolean("hide_right_button");
		}
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
		findViewById(R.id.back_layout).setOnClickListener(new BackButtonListener(this));
		if (!hideBalance) {
			Button button = (Button) findViewById(R.id.sc_title_button);
			button.setVisibility(View.VISIBLE);
			button.setText("余额");
			button.setOnClickListener(new BalanceButtonListener(this));
		}
		// launchPlugin does nothing unless a plugin has already been loaded.
		if (pluginName != null && !pluginName.equals("")) {
			pluginManager.loadPluginAsync(this, handler, pluginName);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("account", UserSession.getAccount());
			bundle.putString("pwd", UserSession.getPassword());
			bundle.putString("version", "608350000");
			bundle.putString("agentCode", AppConfig.AgentCode);
			this.pluginManager.launchPlugin(this, handler, findViewById(R.id.plugin_container), bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back key event finishes the activity; repeats from a held key fall
			// through and return false.
			if (event.getRepeatCount() == 0) {
				finish();
				return true;
			}
			break;
		}
		return false;
	}

}
