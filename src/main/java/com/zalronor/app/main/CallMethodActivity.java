/*
 * Shows two on/off switches, one for wifi and one for v3g, stored as the booleans "wifi" and "v3g"
 * in the "callMethod" preferences. onCreate reads both, falling back to false when a key is
 * absent, and gives each image the selected or the plain switch drawable. The title bar's left
 * area and both rows send their clicks to one CallMethodClickListener, which is built with this
 * activity. The images, the editor and the two flags are package-visible, so any class in this
 * package can reach them.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;

public class CallMethodActivity extends Activity {

	private LinearLayout titleBarLeftLayout;
	private RelativeLayout wifiRedirectLayout;
	private RelativeLayout v3gRedirectLayout;
	ImageView wifiRedirectCheck;
	ImageView v3gRedirectCheck;

	private SharedPreferences pr;
	SharedPreferences.Editor edit;

	/**
	 * Built during field initialisation, before onCreate runs, so the listener holds the activity
	 * before any view exists; onCreate then attaches this one instance to three views.
	 */
	private View.OnClickListener clickListener = new CallMethodClickListener(
			this);

	Boolean wifiRedirectIsCheck;
	Boolean v3gRedirectIsCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_method);
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("呼叫方式");

		titleBarLeftLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		titleBarLeftLayout.setOnClickListener(clickListener);

		wifiRedirectLayout = (RelativeLayout) findViewById(R.id.wifi_redirect_layout);
		wifiRedirectLayout.setOnClickListener(clickListener);
		wifiRedirectCheck = (ImageView) findViewById(R.id.wifi_image_redirect_check);

		v3gRedirectLayout = (RelativeLayout) findViewById(R.id.v3g_redirect_layout);
		v3gRedirectLayout.setOnClickListener(clickListener);
		v3gRedirectCheck = (ImageView) findViewById(R.id.v3g_image_redirect_check);

		// Private to the app: Android refuses MODE_WORLD_WRITEABLE (2) since API 24.
		pr = this.getSharedPreferences("callMethod", MODE_PRIVATE);
		edit = pr.edit();
		wifiRedirectIsCheck = pr.getBoolean("wifi", false);
		v3gRedirectIsCheck = pr.getBoolean("v3g", false);

		if (wifiRedirectIsCheck) {
			wifiRedirectCheck.setBackgroundResource(R.drawable.btn_setting_switch_sel);
		} else {
			wifiRedirectCheck.setBackgroundResource(R.drawable.btn_setting_switch);
		}
		if (v3gRedirectIsCheck) {
			v3gRedirectCheck.setBackgroundResource(R.drawable.btn_setting_switch_sel);
		} else {
			v3gRedirectCheck.setBackgroundResource(R.drawable.btn_setting_switch);
		}

		
	}

}
