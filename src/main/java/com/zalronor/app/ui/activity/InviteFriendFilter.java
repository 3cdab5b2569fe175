/*
 * Filters the invite list for the adapter. performFiltering, which Android's Filter runs off the
 * UI thread, matches contacts against the query. publishResults then runs on the UI thread and
 * hands the result to the adapter and the activity. Every query runs against a copy of the list
 * taken on the first call, so clearing the query brings back that first list.
 */
package com.zalronor.app.ui.activity;

import android.widget.Filter;

import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.util.CallContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

final class InviteFriendFilter extends Filter
{
    private InviteFriendFilter(InviteFriendAdapter adapter)
    {
        originalItems = null;
        this.adapter = adapter;
    }

    InviteFriendFilter(InviteFriendAdapter adapter, byte unused)
    {
        this(adapter);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence keyword)
    {
        FilterResults filterResults = new FilterResults();

        if (originalItems == null)
        {
            // The snapshot is taken once and never refreshed; lists passed in later through
            // setFriends are never seen by the filter.
            originalItems = new ArrayList(adapter.friends);
        }

        if ((keyword == null) || (keyword.length() == 0))
        {
            // An empty or null query returns the snapshot object itself, not a copy of it.
            ArrayList<CallContactInfo> originalList = originalItems;
            filterResults.values = originalList;
            filterResults.count = originalList.size();
        }
        else
        {
            // Each contact is tested in order: its lowercased display name, then its phoneNumbers
            // array as printed by Arrays.toString (for example "[123, 456]"), then each entry of
            // phoneList. The first hit adds the contact once. Null entries in the snapshot are
            // skipped.
            String key = keyword.toString()
                .toLowerCase();

            ArrayList<CallContactInfo> values = originalItems;
            int count = values.size();
            ArrayList<CallContactInfo> newValues = new ArrayList(count);

            for (int i = 0; i < count; i++)
            {
                CallContactInfo info = values.get(i);

                if (info == null)
                {
                    continue;
                }

                if ((info.displayName != null) && info.displayName.toLowerCase().contains(key))
                {
                    newValues.add(info);
                }
                else if ((info.phoneNumbers != null) && Arrays.toString(info.phoneNumbers)
                    .contains(key))
                {
                    newValues.add(info);
                }
                else
                {
                    Iterator<String> iterator = info.phoneList.iterator();

                    while (iterator.hasNext())
                    {
                        String phoneNumber = iterator.next();

                        if (phoneNumber.contains(key))
                        {
                            newValues.add(info);

                            break;
                        }
                    }
                }
            }

            filterResults.values = newValues;
            filterResults.count = newValues.size();
        }

        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charsequence, FilterResults filterResults)
    {
        if ((ArrayList<CallContactInfo>) filterResults.values != null)
        {
            // Assigning a new list object also makes findPosition drop its cache.
            adapter.friends = (ArrayList<CallContactInfo>) filterResults.values;
            MaxInviteFriend.setContacts(adapter.inviteFriend, adapter.friends);
        }

        // An empty result invalidates the data set instead of reporting a change.
        if (filterResults.count > 0)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetInvalidated();
        }
    }

    private ArrayList<CallContactInfo> originalItems;
    final InviteFriendAdapter adapter;
}
