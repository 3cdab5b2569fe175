/*
 * Handles clicks on the blacklist screen: the delete button sends every selected entry to a
 * VerifyRequest on a background thread, and the left menu button closes the activity. The
 * activity's progressDialog and handler are shared with that request, which gets the handler so it
 * can report back to the activity.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;

import java.util.Iterator;

import alvoVan.max.request.VerifyRequest;

final class BlackListClickListener implements View.OnClickListener {
    final BlackListManagerApp activity;

    BlackListClickListener(BlackListManagerApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                if (activity.selectedNumbers.size() > 0) {
                    StringBuilder builder = new StringBuilder();

                    // Only the map's values are sent, each prefixed with "account:" and joined by
                    // "|"; for example, two selected values 123 and 456 give
                    // "account:123|account:456", and a single value gives no separator.
                    for (Iterator localIterator = activity.selectedNumbers.keySet().iterator(); localIterator.hasNext();) {
                        if (builder.length() > 0) {
                            builder.append("|");
                        }
                        builder.append("account:" + (String) activity.selectedNumbers.get(localIterator.next()));
                    }

                    // The dialog is shown before the thread starts, so it is already visible when
                    // the request reports through activity.handler.
                    activity.progressDialog.show();
                    new Thread(new VerifyRequest(activity.handler, builder.toString())).start();
                } else {
                    // An empty selection sends nothing and only shows a message dialog.
                    new MessageDialog(activity.context,
                            "\u8bf7\u5148\u9009\u62e9\u5c06\u8981\u79fb\u9664\u9ed1\u540d\u5355\u7684\u4eba\uff01");
                }
                break;
            case R.id.menuLeftButton:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
