package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalronor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询流量 set-up, second step: the brand of the carrier chosen before ("carrierCode" extra), typed
 * or picked from a list; the query (CarrierQuery) marks it for the account and closes the screen.
 */
public class HBOperatorsActivity extends Activity {
	int selectedIndex = -1;
	String selectedBrand;
	EditText inputView;
	Dialog brandPopup;
	Context appContext;
	/** Where CarrierQuery reports (OperatorsHandler). */
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cxll_operators);
		appContext = getApplicationContext();
		handler = new OperatorsHandler(this);
		inputView = (EditText) findViewById(R.id.inputView);
		OperatorsClickListener clicks = new OperatorsClickListener(this);
		for (int id : new int[] {R.id.backBtn, R.id.actionBtn, R.id.brandSelector})
			findViewById(id).setOnClickListener(clicks);
	}

	/** Shows the carrier's brands in a list, the one picked before ticked. */
	Dialog createBrandPopup() {
		int code = getIntent().getIntExtra("carrierCode", 0);
		String[] brands = code == 1 ? getResources().getStringArray(R.array.cxll_brands_mobile)
				: code == 2 ? getResources().getStringArray(R.array.cxll_brands_unicom) : new String[0];
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		selectedIndex = -1;
		for (int i = 0; i < brands.length; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("brand", brands[i]);
			row.put("check", brands[i].equals(selectedBrand) ? R.drawable.check_on : R.drawable.check_off);
			if (brands[i].equals(selectedBrand))
				selectedIndex = i;
			rows.add(row);
		}
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cxllbrand_item_dialog_listview);
		ListView list = (ListView) dialog.findViewById(R.id.brandList);
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.cxllbrand_item_for_dialog, new String[] {"brand", "check"},
				new int[] {R.id.itemBrand, R.id.itemCheckBox}));
		list.setOnItemClickListener(new BrandItemClickListener(this, list));
		dialog.findViewById(R.id.brandCancel).setOnClickListener(new DismissClickListener(this));
		dialog.show();
		return dialog;
	}
}
