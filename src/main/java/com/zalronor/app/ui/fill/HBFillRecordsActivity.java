package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.bean.HandCardInfo;
import com.zalronor.app.ui.adapter.HandCardAdapter;

import java.util.ArrayList;

/**
 * The cards entered on the card recharge screen ("已输入"), one row each, editable; confirming
 * sends the edited list back (FillRecordsClickListener).
 */
public class HBFillRecordsActivity extends Activity {

	Context context;
	Bundle bundle;
	ArrayList<HandCardInfo> cardList;
	private LinearLayout listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_records);
		context = this;
		bundle = getIntent().getExtras();
		cardList = (ArrayList<HandCardInfo>) bundle.getSerializable("havedInputCard");

		((TextView) findViewById(R.id.tv_title)).setText(R.string.fill_records_title);
		View.OnClickListener clickListener = new FillRecordsClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		Button confirmButton = (Button) findViewById(R.id.btn_right_txt);
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setVisibility(View.VISIBLE);

		listLayout = (LinearLayout) findViewById(R.id.fill_records_list);
		HandCardAdapter adapter = new HandCardAdapter(this, cardList);
		for (int i = 0; i < adapter.getCount(); i++) {
			listLayout.addView(adapter.getView(i, null, listLayout));
		}
	}

	/** The cards as the rows now read, spaces removed. */
	ArrayList<HandCardInfo> getInputCards() {
		ArrayList<HandCardInfo> list = new ArrayList<HandCardInfo>();
		for (int i = 0; i < listLayout.getChildCount(); i++) {
			View row = listLayout.getChildAt(i);
			String number = ((EditText) row.findViewById(R.id.record_card_number)).getText().toString().replace(" ", "");
			String password = ((EditText) row.findViewById(R.id.record_card_password)).getText().toString().replace(" ", "");
			list.add(new HandCardInfo(number, password));
		}
		return list;
	}

	/** Whether a card number stands twice in the list. */
	static boolean hasDuplicateCards(ArrayList<HandCardInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (list.get(i).getCardNumber().equals(list.get(j).getCardNumber())) {
					return true;
				}
			}
		}
		return false;
	}
}
