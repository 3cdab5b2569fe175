/*
 * Stands in for the offer wall SDK's header of template 12: the first group's apps in a row, each
 * opening its detail.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;

import java.util.ArrayList;

class MixNewStyleProduce implements JiFenQiangProduce {
    private final LinearLayout header;

    MixNewStyleProduce(final Context context, String type, ArrayList groups, final int currId) {
        header = new LinearLayout(context);
        final ArrayList first = (ArrayList) groups.get(0);
        for (int i = 0; i < first.size(); i++) {
            TextView name = new TextView(context);
            name.setText(((AppInfo) first.get(i)).appName);
            name.setPadding(10, 10, 10, 10);
            final int position = i;
            name.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Actions.detail(context, first, position, currId);
                }
            });
            header.addView(name);
        }
    }

    public View produceView() {
        return header;
    }

    public void refreshView() {
    }
}
