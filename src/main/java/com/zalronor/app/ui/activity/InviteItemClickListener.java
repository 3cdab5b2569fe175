package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.util.CallContactInfo;

/**
 * Toggles a contact: a ticked one is unticked and its numbers leave the selection; an unticked one
 * is selected through MaxInviteFriend.selectContact (one number, chosen where it has several).
 */
final class InviteItemClickListener implements View.OnClickListener
{
    InviteItemClickListener(InviteFriendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        CallContactInfo info = (CallContactInfo) v.getTag();
        // Assumes a non-null phone list; a contact with none would throw here.
        int phoneCnt = info.phoneList.size();

        if (adapter.inviteFriend.checkedContacts.containsKey(info.contactId)
            && ((Boolean) adapter.inviteFriend.checkedContacts.get(info.contactId))
            .booleanValue())
        {
            for (int i = 0; i < phoneCnt; i++)
            {
                // Unchecking removes every number of the contact, even if another contact also
                // selected the same number.
                adapter.inviteFriend.selectedItems.remove(info.phoneList.get(i)
                    .toString());
            }
        }
        else
        {
            // One number is taken, chosen where the contact has several; that ticks the contact.
            MaxInviteFriend.selectContact(adapter.inviteFriend, adapter.friends.indexOf(info));
            return;
        }

        // The new state is the inverse of the old one, with a missing entry treated as unchecked.
        boolean checked = !adapter.inviteFriend.checkedContacts.containsKey(info.contactId)
            || !((Boolean) adapter.inviteFriend.checkedContacts.get(info.contactId))
            .booleanValue();
        adapter.inviteFriend.checkedContacts.put(info.contactId, Boolean.valueOf(checked));
        // Redraws the list so the check mark reflects the new state.
        adapter.inviteFriend.friendAdapter.notifyDataSetChanged();
    }

    final InviteFriendAdapter adapter;
}
