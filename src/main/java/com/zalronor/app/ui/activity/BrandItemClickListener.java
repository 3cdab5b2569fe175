package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalronor.app.R;

import java.util.HashMap;

/**
 * Keeps a single check mark in the brand list and copies the chosen brand into the input.
 */
final class BrandItemClickListener
  implements AdapterView.OnItemClickListener
{

  final HBOperatorsActivity activity;
  final ListView listView;


  BrandItemClickListener(HBOperatorsActivity hboperatorsactivity, ListView listview)
  {
    activity = hboperatorsactivity;
    listView = listview;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    // A negative index means nothing was selected before.
    if (activity.selectedIndex >= 0)
    {
      // getChildAt counts only visible children, so the adapter position is offset by the first
      // visible position; a row that is off screen has no child view to update.
      View view1 = listView.getChildAt(activity.selectedIndex - listView.getFirstVisiblePosition());
      if (view1 != null)
        ((ImageView)view1.findViewById(R.id.itemCheckBox)).setImageResource(R.drawable.check_off);
    }
    activity.selectedIndex = i;
    ((ImageView)view.findViewById(R.id.itemCheckBox)).setImageResource(R.drawable.check_on);
    // Each list item is a map holding a "brand" key.
    HashMap hashmap = (HashMap)adapterview.getItemAtPosition(i);
    activity.selectedBrand = hashmap.get("brand").toString();
    activity.inputView.setText(activity.selectedBrand);
    activity.brandPopup.dismiss();
  }
}
