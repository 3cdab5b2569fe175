package com.zalronor.app.ui.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.zalronor.app.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of the bank accounts to transfer to: the values under the "from" keys shown in the
 * "to" views of a trans_acc_info_item row.
 */
public final class CardListAdapter extends SimpleAdapter {

	public CardListAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.trans_acc_info_item, from, to);
	}
}
