/*
 * Shows the bank accounts passed in the Intent extra "list" as BankCardEntry objects. onCreate
 * copies each entry's bank name, card number and card type into a map, then binds the maps to the
 * ListView through CardListAdapter. The page title comes from the "title" extra, and both the back
 * layout and the back key finish the screen.
 */
package com.zalronor.app.ui.fill;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.adapter.CardListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alvoVan.max.model.BankCardEntry;

public class HBTransAcckInfoApp extends Activity {
	/**
	 * Set to this activity in onCreate and used as the adapter's context.
	 */
	private HBTransAcckInfoApp context;
	private LinearLayout backLayout;
	private ArrayList<HashMap<String, Object>> accountList;
	private ListView listView;
	private TextView titleView;
	private View.OnClickListener backClickListener = new TransAcckInfoCloseListener(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_acc_info);
        context = this;
        accountList = new ArrayList<HashMap<String, Object>>();
		// getExtras must be non-null or this throws. The unchecked cast assumes the extra is a
		// List of BankCardEntry, and a missing extra leaves the list empty.
		List<BankCardEntry> bankCardInfo = (List<BankCardEntry>) this.getIntent().getExtras().get("list");
		if (bankCardInfo != null) {
			int size = bankCardInfo.size();
			for (int i = 0; i < size; i++) {
				// These map keys must match the from-keys given to CardListAdapter below.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("bank_name", bankCardInfo.get(i).getBankName());
				map.put("bank_num", bankCardInfo.get(i).getCardNumber());
				map.put("bank_type", bankCardInfo.get(i).getCardType());
				accountList.add(map);
			}
		}
		
        listView = (ListView) findViewById(R.id.listView);
        backLayout = (LinearLayout) findViewById(R.id.left_back_btn);
        backLayout.setOnClickListener(backClickListener);
        //标题文本
        titleView=(TextView) findViewById(R.id.tv_page_title);
        titleView.setText(getIntent().getStringExtra("title"));
        // With no entries, no adapter is set and the list stays blank.
        if (this.accountList.size() > 0) {
        	CardListAdapter listAdapter = new CardListAdapter(context, this.accountList,
        			new String[]{"bank_name", "bank_num", "bank_type"},
        			new int[]{R.id.account_bank_name, R.id.account_bank_num, R.id.acount_bank_type});
            listView.setAdapter(listAdapter);
            listView.requestFocus();
        }
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK :
            // Returns true only for the first BACK event. Repeats and all other keys return false
            // without calling super.
            if (event.getRepeatCount() == 0) {
            	finish();
            	ret = true;
            }
			break;
		}
		return ret;
	}
    
    public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
    }
    
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
}
