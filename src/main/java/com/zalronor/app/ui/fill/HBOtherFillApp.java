package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;

import java.util.List;

import alvoVan.max.model.PayInfo;

/**
 * 更多充值卡: the other card types the server takes (extra "list_cards"); a row opens the card
 * form of its type.
 */
public class HBOtherFillApp extends Activity {

	List payList;
	boolean chargeSelf;
	String fnid;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_other_view);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("更多充值卡");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new OtherFillBackListener(this));
		Bundle bundle = getIntent().getExtras();
		payList = (List) bundle.getSerializable("list_cards");
		chargeSelf = bundle.getBoolean("CHARGE_SELF");
		fnid = bundle.getString("fnid");
		LinearLayout list = (LinearLayout) findViewById(R.id.fill_other_list);
		View.OnClickListener itemListener = new OtherFillItemClickListener(this);
		for (int i = 0; i < payList.size(); i++) {
			View row = LayoutInflater.from(this).inflate(R.layout.charge_item_view, null);
			((TextView) row.findViewById(R.id.set_txt)).setText(((PayInfo) payList.get(i)).getSummary());
			View item = row.findViewById(R.id.setBtn_layout);
			item.setTag(i);
			item.setOnClickListener(itemListener);
			list.addView(row);
		}
	}
}
