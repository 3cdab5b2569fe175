/*
 * Renders push messages as list rows showing time, message text and title, on two alternating grey
 * backgrounds. The adapter keeps its own list, filled by copying from the constructor argument and
 * from setItems. getItems therefore always returns the same list object, whose contents change in
 * place.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronor.app.util.PhoneNumberValidator;

import com.zalronor.app.message.MessageItem;
import com.zalronor.app.message.PushContent;
import com.zalronor.app.message.PushImageItem;
import com.zalronor.app.message.PushSpanItem;
import com.zalronor.app.message.PushTextItem;

import java.util.ArrayList;

final class PushListAdapter extends BaseAdapter
{
    public PushListAdapter(MaxPushActivity con, Context context, ArrayList<MessageItem> items)
    {
        unreadIcons = new int[] { 2130837876, 2130837871, 2130837880,
            2130837874, 2130837882 };
        readIcons = new int[] { 2130837877, 2130837872,
            2130837881, 2130837875, 2130837883 };

        this.items = new ArrayList();

        activity = con;
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    public final ArrayList<MessageItem> getItems()
    {
        return items;
    }

    public final void setItems(ArrayList<MessageItem> items)
    {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int index)
    {
        // Returns the index itself; PushItemClickListener reads messages through getItems instead.
        return index;
    }

    @Override
    public final long getItemId(int index)
    {
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup group)
    {
        // A fresh row is inflated on every call and convertView is ignored, so nothing from a
        // previous message can linger in the row.
        view = LayoutInflater.from(context)
            .inflate(R.layout.push_list_item, null);

        TextView messageTxt = (TextView) view.findViewById(R.id.push_item_message);
        TextView titleTxt = (TextView) view.findViewById(R.id.push_item_title);
        view.findViewById(R.id.push_item_icon);
        TextView timeTxt = (TextView) view.findViewById(R.id.push_item_time);

        MessageItem item = items.get(index);

        // Without a time, the time view keeps whatever text the layout gives it.
        if (item.getTime() != null)
        {
            timeTxt.setText(PhoneNumberValidator.formatTime(item.getTime()));
        }

        // Concatenating with the empty string turns a null message into the text "null".
        messageTxt.setText(item.getMessage() + "");

        // Only text items set the title, and each one overwrites the one before, so the last
        // PushTextItem in the contents wins. Image and span items are skipped.
        for (PushContent messageBase : item.getContents())
        {
            if (messageBase instanceof PushImageItem)
            {
            }
            else if (messageBase instanceof PushSpanItem)
            {
            }
            else if (messageBase instanceof PushTextItem)
            {
                titleTxt.setText("" + ((PushTextItem) messageBase).getTitle());
            }
        }

        // the chosen icon set is not applied to the row
        if (item.isRead())
        {
            int[] icons = readIcons;
        }
        else
        {
            int[] icons = unreadIcons;
        }

        // Even rows get rgb(241,241,241) and odd rows the darker rgb(233,233,233).
        if (index % 2 == 0)
        {
            view.setBackgroundColor(Color.rgb(241, 241, 241));
        }
        else
        {
            view.setBackgroundColor(Color.rgb(233, 233, 233));
        }

        return view;
    }

    private Context context;
    final MaxPushActivity activity;
    private ArrayList<MessageItem> items;
    private int[] unreadIcons;
    private int[] readIcons;
}
