/*
 * Stands in for the offer wall SDK's adapter of the grid template: one cell an app (its name),
 * opening its detail.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;

import java.io.Serializable;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List list;
    private final int currId;

    public GridViewAdapter(Context context, String type, List list, int currId) {
        this.context = context;
        this.list = list;
        this.currId = currId;
    }

    public void addNewData(List page) {
        list.addAll(page);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final AppInfo info = (AppInfo) list.get(position);
        cell.setText(info.appName);
        cell.setPadding(10, 20, 10, 20);
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, JiFenQiangDetailActivity.class)
                        .putExtra("detail_softid", info.softId).putExtra("detail_applist", (Serializable) list)
                        .putExtra("detail_currid", currId));
            }
        });
        return cell;
    }
}
