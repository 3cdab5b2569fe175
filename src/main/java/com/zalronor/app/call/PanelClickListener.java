package com.zalronor.app.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalronor.app.R;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.model.Record;
import alvoVan.max.project.im.MaxApplication;

/**
 * The one click listener of the dial panel: the twelve keys type their character, the call key
 * dials, the switch key hides the pad, the delete key removes the last character; the rows shown
 * when nothing matches save the number as a new contact or add it to a contact; in delete mode
 * the title buttons check all rows or leave, and the bottom bar deletes the checked records; a
 * tap on the guide closes it.
 */
final class PanelClickListener implements View.OnClickListener {

    final MaxVoipDialPanel panel;

    PanelClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String typed = panel.phoneText.getText().toString();
        if (id == R.id.one_layout) {
            MaxVoipDialPanel.appendNumber(panel, "1");
        } else if (id == R.id.two_layout) {
            MaxVoipDialPanel.appendNumber(panel, "2");
        } else if (id == R.id.three_layout) {
            MaxVoipDialPanel.appendNumber(panel, "3");
        } else if (id == R.id.four_layout) {
            MaxVoipDialPanel.appendNumber(panel, "4");
        } else if (id == R.id.five_layout) {
            MaxVoipDialPanel.appendNumber(panel, "5");
        } else if (id == R.id.six_layout) {
            MaxVoipDialPanel.appendNumber(panel, "6");
        } else if (id == R.id.seven_layout) {
            MaxVoipDialPanel.appendNumber(panel, "7");
        } else if (id == R.id.eight_layout) {
            MaxVoipDialPanel.appendNumber(panel, "8");
        } else if (id == R.id.nine_layout) {
            MaxVoipDialPanel.appendNumber(panel, "9");
        } else if (id == R.id.zero_layout) {
            MaxVoipDialPanel.appendNumber(panel, "0");
        } else if (id == R.id.mi_layout) {
            MaxVoipDialPanel.appendNumber(panel, "*");
        } else if (id == R.id.jing_layout) {
            MaxVoipDialPanel.appendNumber(panel, "#");
        } else if (id == R.id.callBtn) {
            MaxVoipDialPanel.dial(panel);
        } else if (id == R.id.switchBtn) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        } else if (id == R.id.delBtn) {
            if (typed.length() > 0) {
                panel.showNumber(typed.substring(0, typed.length() - 1));
            }
        } else if (id == R.id.new_people) {
            panel.phoneNumber = typed;
            MaxVoipDialPanel.addToContacts(panel, typed);
        } else if (id == R.id.add_to_exit_people) {
            // onActivityResult(23) then reloads the contacts and names the number's records
            panel.phoneNumber = typed;
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/person");
            intent.putExtra("phone", typed);
            panel.startActivityForResult(intent, 23);
        } else if (id == R.id.btn_left) {
            List<Record> checked = panel.recordAdapter.getSelectedContacts();
            boolean all = checked.size() == panel.recordAdapter.getCount();
            checked.clear();
            if (!all) {
                checked.addAll(panel.recordAdapter.getContacts());
            }
            panel.recordAdapter.notifyDataSetChanged();
            panel.handler.sendEmptyMessage(36);
        } else if (id == R.id.btn_right) {
            MaxVoipDialPanel.exitDeleteMode(panel);
        } else if (id == R.id.delLayout) {
            List<Record> checked = new ArrayList<Record>(panel.recordAdapter.getSelectedContacts());
            if (checked.size() == 0) {
                Toast.makeText(panel.context, R.string.dial_select_to_delete, Toast.LENGTH_SHORT).show();
                return;
            }
            // DataChangeObserver lets one call-log change per deleted record pass without a reload
            panel.pendingFlag = true;
            panel.digitCount = checked.size();
            panel.recordAdapter.getContacts().removeAll(checked);
            panel.contactLoader.deleteRecords(checked);
            Toast.makeText(panel.context, R.string.dial_deleted, Toast.LENGTH_SHORT).show();
            MaxVoipDialPanel.exitDeleteMode(panel);
        } else if (id == R.id.assistguideBg || id == R.id.assistguide) {
            panel.assistGuide.setVisibility(View.GONE);
            panel.assistGuideBg.setVisibility(View.GONE);
        }
    }
}
