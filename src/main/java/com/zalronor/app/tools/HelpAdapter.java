package com.zalronor.app.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronor.app.R;

/**
 * The help centre's rows: the question of each index with its answer, which a tap on the row
 * shows or hides.
 */
final class HelpAdapter extends BaseAdapter implements View.OnClickListener {

	private final HBHelpActivity activity;

	HelpAdapter(HBHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.questions.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.questions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.help_item_view, parent, false);
			convertView.setOnClickListener(this);
		}
		((TextView) convertView.findViewById(R.id.help_question)).setText(activity.questions[position]);
		TextView answer = (TextView) convertView.findViewById(R.id.help_answer);
		answer.setText(activity.answers[position]);
		answer.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onClick(View row) {
		View answer = row.findViewById(R.id.help_answer);
		answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
