/*
 * Stands in for the offer wall SDK's views of a row of the list template.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ListViewHolder {
    View itemLayout;
    ImageView iconView;
    TextView nameView;
    TextView briefView;
    TextView rebateView;
    TextView downloadView;
}
