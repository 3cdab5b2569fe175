/*
 * Opens the tapped push message. A help entry is marked read and opens the help screen, titled
 * with the sys_help string. Any other message is shown in MaxPushDialog.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalronor.app.message.MessageItem;
import com.zalronor.app.tools.HBHelpActivity;
import com.zalronor.app.view.MaxPushDialog;

final class PushItemClickListener implements AdapterView.OnItemClickListener
{
    PushItemClickListener(MaxPushActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The click position indexes the adapter's own item list, so it must match the order in
        // which getView draws rows.
        MessageItem packet = (MessageItem) activity.adapter.getItems()
            .get(i);

        if (packet.isHelpEntry())
        {
            // The entry is marked read and the list refreshed before leaving, so the row is
            // already redrawn when the user comes back.
            packet.markRead();
            activity.adapter.notifyDataSetChanged();

            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getResources()
                .getString(R.string.sys_help));

            Intent intent = new Intent(activity, HBHelpActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent();

            // The whole packet is passed as an extra, so MessageItem is Serializable.
            intent.putExtra("PushPacket", packet);
            intent.setClass(activity, MaxPushDialog.class);
            activity.startActivity(intent);
        }
    }

    final MaxPushActivity activity;
}
