package com.zalronor.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.bean.ActivityBean;
import com.zalronor.app.ui.activity.HBMyInnerWebView;

/**
 * The activities page's list: one row an activity, its title; a tap opens its page.
 */
final class ActivitiesAdapter extends BaseAdapter {
    final ActivitiesFragment fragment;

    ActivitiesAdapter(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.activities.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityBean activity = fragment.activities.get(position);
        TextView row = (TextView) (convertView != null ? convertView
                : fragment.inflater.inflate(R.layout.app_item_row, parent, false));
        row.setText(activity.getTitle());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(new Intent(fragment.context, HBMyInnerWebView.class)
                        .putExtra("title", activity.getTitle()).putExtra("url", activity.getUrl()));
            }
        });
        return row;
    }
}
