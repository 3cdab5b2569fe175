package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalronor.app.R;
import com.zalronor.app.main.HBSettingsApp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 春运抢票: a number (typed, or a city's ticket line), the call way (call-back or direct) and the
 * answer way (answer the call-back by itself or not), then the repeated call started or stopped.
 */
public class SpringTransportApp extends Activity {

	/** Each line a landline the call-back takes (0, area code, 8 digits). */
	private static final String[][] CITIES = {{"北京", "01095105105"}, {"上海", "02195105105"},
			{"广州", "02095105105"}};

	EditText phoneText;
	EditText inputView;
	ImageView callWayImage;
	ImageView responseWayImage;
	Dialog cityDialog;
	Handler handler = new SpringTransportHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spring_transport_layout);
		phoneText = (EditText) findViewById(R.id.phoneText);
		phoneText.setOnLongClickListener(new SpringTransportLongClickListener(this));
		// a number typed in the input dialog fills the phone field
		inputView = new EditText(this);
		inputView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				handler.obtainMessage(4097, s.toString()).sendToTarget();
			}
		});
		callWayImage = (ImageView) findViewById(R.id.switchCallBackImg);
		responseWayImage = (ImageView) findViewById(R.id.switchTransportImg);
		View.OnClickListener clickListener = new SpringTransportClickListener(this);
		for (ImageView image : new ImageView[] {callWayImage, responseWayImage}) {
			image.setTag(Boolean.TRUE);
			HBSettingsApp.setSwitchImage(image, true);
		}
		for (int id : new int[] {R.id.call_btn, R.id.stop_btn, R.id.ok_btn, R.id.change_btn, R.id.back_btn,
				R.id.switchCallBackImg, R.id.switchTransportImg}) {
			findViewById(id).setOnClickListener(clickListener);
		}
	}

	/** The list of cities and their ticket lines; choosing one fills the phone field. */
	Dialog createCityDialog() {
		ArrayList<HashMap<String, String>> cities = new ArrayList<HashMap<String, String>>();
		for (String[] city : CITIES) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("city", city[0]);
			map.put("phone", city[1]);
			cities.add(map);
		}
		ListView list = new ListView(this);
		list.setAdapter(new SimpleAdapter(this, cities, android.R.layout.simple_list_item_2,
				new String[] {"city", "phone"}, new int[] {android.R.id.text1, android.R.id.text2}));
		list.setOnItemClickListener(new SpringTransportItemClickListener(this));
		Dialog dialog = new Dialog(this);
		dialog.setTitle("选择城市");
		dialog.setContentView(list);
		return dialog;
	}
}
