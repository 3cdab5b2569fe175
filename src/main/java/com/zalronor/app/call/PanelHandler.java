package com.zalronor.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;

/**
 * The dial panel's handler, on the main thread: 18 after the suggestions changed, 33/34 when
 * CallRecordCache has read the records (all / the first 20), 35 when the record list enters
 * delete mode, 36 after the checked records changed, 40 when the call log changed.
 */
final class PanelHandler extends Handler {

    final MaxVoipDialPanel panel;

    PanelHandler(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // With a number typed, the matches take the records' place; with none, the
                // "new contact / add to contact" rows.
                if (panel.phoneText.length() > 0) {
                    panel.phoneText.setVisibility(View.VISIBLE);
                    panel.recordListView.setVisibility(View.GONE);
                    if (panel.suggestAdapter != null && panel.suggestAdapter.getCount() > 0) {
                        panel.contactListView.setVisibility(View.VISIBLE);
                        panel.noDataLayout.setVisibility(View.GONE);
                    } else {
                        panel.contactListView.setVisibility(View.GONE);
                        panel.noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    panel.contactListView.setVisibility(View.GONE);
                    panel.noDataLayout.setVisibility(View.GONE);
                    panel.updateVisibility();
                }
                break;
            case 33:
            case 34:
                panel.refreshRecords();
                break;
            case 35:
                MaxVoipDialPanel.enterDeleteMode(panel);
                break;
            case 36:
                ((TextView) panel.findViewById(R.id.tv_del_title)).setText(panel.getString(
                        R.string.dial_selected_count, panel.recordAdapter.getSelectedContacts().size()));
                break;
            case 40:
                panel.contactLoader.reload();
                break;
            default:
                break;
        }
    }
}
