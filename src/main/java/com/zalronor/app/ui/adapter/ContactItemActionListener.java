/*
 * Handles a click on a call-record row. In selection mode it toggles the record in the adapter's
 * selected list, redraws and sends code 36 to the adapter's handler. Otherwise it places a call: a
 * single number is dialled directly, while a comma-separated number starts a group chat with one
 * CallContactInfo per part.
 */
package com.zalronor.app.ui.adapter;

import android.view.View;

import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.CallDispatcher;

import alvoVan.max.db.model.Record;

import java.util.ArrayList;
import java.util.List;

final class ContactItemActionListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;
    final Record contact;

    ContactItemActionListener(ContactAdapter adapter, int position, Record contact) {
        this.adapter = adapter;
        this.position = position;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.selectionMode) {
            if (this.adapter.selected.contains(this.contact)) {
                this.adapter.selected.remove(this.contact);
            } else {
                this.adapter.selected.add(this.contact);
            }

            this.adapter.notifyDataSetChanged();
            this.adapter.handler.sendEmptyMessage(36);
        } else {
            // The single-or-group test reads the record at the stored position; the group branch
            // then works from the record captured at bind time.
            String number = this.adapter.getContact(this.position).getPhone();
            if (number.indexOf(",") == -1) {
                CallDispatcher.dialNumber(this.adapter.context, number);
            } else {
                List<CallContactInfo> callContactInfos = new ArrayList<>();
                number = this.contact.getPhone();
                String[] numberArr = number.split(",");
                // Names must line up with numbers; a number without a matching "、" part
                // is shown by its number.
                String name = this.contact.getName();
                // Splitting with limit -1 keeps empty parts, so names stay at their numbers'
                // indices. E.g. numbers "a,b,c" with name "A、B" give A, B, and c for the third.
                String[] nameArr = name == null ? new String[0] : name.split("、", -1);
                int i;

                for (i = 0; i < numberArr.length; ++i) {
                    CallContactInfo callContactInfo = new CallContactInfo();
                    callContactInfo.displayName = i < nameArr.length ? nameArr[i] : numberArr[i];
                    callContactInfo.phoneList.add(numberArr[i]);
                    callContactInfos.add(callContactInfo);
                }

                // Each entry holds exactly one number, in the same order as the phone string.
                CallDispatcher.startGroupChat(this.adapter.context, callContactInfos);
            }
        }

    }
}
