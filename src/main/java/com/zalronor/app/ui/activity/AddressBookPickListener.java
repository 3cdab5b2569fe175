/*
 * Opens the contact picker from the chat screen: on tap it closes the chat's more panel, then
 * starts AddressBookApp with extras for single selection, the current chat id, a title and the
 * full contact list from ContactManager.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.contacts.ContactManager;

final class AddressBookPickListener implements View.OnClickListener {
    final ChatActivity activity;

    AddressBookPickListener(ChatActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ChatActivity.hideMorePanel(activity);
        Intent intent = new Intent(activity, AddressBookApp.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISMULT", false);
        bundle.putString("ChatId", activity.chatId);
        bundle.putString("TITLE", "选择联系人");
        bundle.putSerializable("DATA", ContactManager.getInstance().getContactList());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
