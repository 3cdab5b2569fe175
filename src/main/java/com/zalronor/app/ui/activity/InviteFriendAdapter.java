/*
 * Feeds the invite-friends list: each row shows a contact's avatar, name, first phone number and a
 * tick, with the search keyword highlighted. The shown list is the friends field, which
 * InviteFriendFilter replaces with its results. findPosition caches name lookups against that same
 * list and drops the cache when the list object changes. Tick state comes from the activity's
 * checkedContacts map. Each row's click goes to InviteItemClickListener, with the row's contact as
 * the view tag.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

public final class InviteFriendAdapter extends BaseAdapter implements Filterable
{
    final MaxInviteFriend inviteFriend;
    /**
     * Replaced wholesale by setFriends and by the filter's results. findPosition compares this
     * reference, not its contents, to decide whether its cache still holds.
     */
    List<CallContactInfo> friends;
    private String keyword;
    /**
     * A single holder shared by the whole adapter; each getView call points it at the current
     * row's holder.
     */
    private InviteViewHolder viewHolder;
    /**
     * Caches findPosition results per key, including misses stored as -1; the cache is cleared
     * when friends is replaced.
     */
    private HashMap<String, Integer> positionByKey;
    /**
     * The list that positionByKey was built from, compared by identity in findPosition.
     */
    private List<CallContactInfo> positionSource;
    private InviteFriendFilter filter;

    public InviteFriendAdapter(MaxInviteFriend inviteFriend, List<CallContactInfo> friends)
    {
        this.inviteFriend = inviteFriend;
        this.friends = friends;
        positionByKey = new HashMap();
    }

    /**
     * Copies text into a builder and colours the characters from index from up to, but not
     * including, to. Both indexes must lie within text.
     */
    private static SpannableStringBuilder highlight(int color, String text, int from, int to)
    {
        SpannableStringBuilder highlighted = new SpannableStringBuilder(text);
        highlighted.setSpan(new ForegroundColorSpan(color), from, to,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return highlighted;
    }

    private static int indexOfIgnoreCase(String text, String word)
    {
        // Tries every start where word still fits and compares case-insensitively. For example,
        // text "Alice" and word "LI" match at 1. An empty word matches at 0, and a word longer
        // than text gives -1.
        for (int i = 0; i + word.length() <= text.length(); i++)
        {
            if (text.regionMatches(true, i, word, 0, word.length()))
                return i;
        }

        return -1;
    }

    public final void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public final void setFriends(List<CallContactInfo> friends)
    {
        this.friends = friends;
    }

    /**
     * Finds the first contact whose nickname equals key ignoring case, skipping contacts with a
     * null nickname. With nicknames Bob and ann, the first findPosition("ann") scans once, stores
     * 1 and returns it; later calls read the map. The cache key keeps its case, so "ANN" and "ann"
     * are cached separately.
     */
    public final int findPosition(String key)
    {
        int position = 0;

        if (positionSource != friends)
        {
            positionByKey.clear();
            positionSource = friends;
        }

        if (!positionByKey.containsKey(key))
        {
            position = -1;

            for (int i = 0; i < friends.size(); i++)
            {
                CallContactInfo item = friends.get(i);

                if (item.nickname != null)
                {
                    if (item.nickname.equalsIgnoreCase(key))
                    {
                        position = i;
                        break;
                    }
                }
            }

            positionByKey.put(key, position);
        }
        else
        {
            position = ((Integer) positionByKey.get(key)).intValue();
        }

        return position;
    }

    @Override
    public final int getCount()
    {
        return friends.size();
    }

    @Override
    public final Filter getFilter()
    {
        // Created lazily and reused, so the filter's snapshot of the first list survives across
        // queries.
        if (filter == null)
            filter = new InviteFriendFilter(this, (byte) 0);

        return filter;
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the boxed position, not the contact; contacts are reached through friends.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a new row is inflated and its views are looked up only once, and the
        // holder then rides along as the row's tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(inviteFriend.context).inflate(
                R.layout.invite_friend_list_item, null);

            viewHolder = new InviteViewHolder(this);
            viewHolder.rowView = convertView.findViewById(R.id.invite_item_layout);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.invite_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.invite_name);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.invite_number);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.invite_check);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (InviteViewHolder) convertView.getTag();
        }

        CallContactInfo info = friends.get(position);
        viewHolder.position = position;
        MaxApplication.getInstance();
        MaxApplication.getDefaultAvatarRes();
        // The default avatar is set first so a recycled row never keeps the previous contact's
        // photo. A stored photo replaces it only when contactId is positive, showContactPhotos is
        // on and loading returns non-null.
        ImageView avatarView = viewHolder.avatarView;
        MaxApplication.getInstance();
        avatarView.setImageResource(MaxApplication.getDefaultAvatarRes());

        if ((info.contactId > 0) && inviteFriend.showContactPhotos)
        {
            Drawable contactPhoto = ContactManager.loadPhoto(inviteFriend.context.getContentResolver(),
                info.contactId);

            if (contactPhoto != null)
                viewHolder.avatarView.setImageDrawable(contactPhoto);
        }

        // With a keyword set, the name and number are rebuilt with highlights. A null displayName
        // is replaced by the empty string on the contact object itself.
        if ((keyword != null) && (!"".equals(keyword)))
        {
            TextView nameView = viewHolder.nameView;
            TextView detailView = viewHolder.detailView;

            if ((info != null) && (info.phoneList != null))
            {
                if (info.displayName == null)
                {
                    info.displayName = "";
                }

                String lowerKeyword = keyword.toLowerCase();
                String lowerName = info.displayName.toLowerCase();
                String phoneNumbers = "";

                if ((info.phoneList != null) && (info.phoneList.size() > 0))
                {
                    // Only the first number is shown and searched for a highlight.
                    phoneNumbers = info.phoneList.get(0);
                }

                // Matching is case-insensitive, and the span uses indexes found in the original
                // name, so they always fit the original text.
                int nameStart = indexOfIgnoreCase(info.displayName, keyword);
                if (nameStart >= 0)
                {
                    int start = nameStart;
                    int end = start + keyword.length();
                    nameView.setText(highlight(Color.parseColor("#a98054"), info.displayName,
                        start, end));
                }
                else
                {
                    nameView.setText(info.displayName);
                }

                // The number is matched case-sensitively against the lowercased keyword, which
                // makes no difference for digits.
                if (phoneNumbers.contains(lowerKeyword))
                {
                    int start = phoneNumbers.indexOf(lowerKeyword);
                    int end = start + lowerKeyword.length();
                    detailView.setText(highlight(Color.parseColor("#a98054"), phoneNumbers,
                        start, end));
                }
                else
                {
                    detailView.setText(phoneNumbers);
                }
            }
        }
        else
        {
            viewHolder.nameView.setText(info.displayName);

            if ((info.phoneList != null) && (info.phoneList.size() > 0))
            {
                viewHolder.detailView.setText(info.phoneList.get(0));
            }
        }

        // A contact shows as ticked only when checkedContacts maps its id to true; a missing entry
        // or false shows the plain image.
        viewHolder.checkView.setBackgroundResource(inviteFriend.checkedContacts.containsKey(Integer.valueOf(info.contactId))
            && ((Boolean) inviteFriend.checkedContacts.get(Integer.valueOf(info.contactId)))
            .booleanValue() ? R.drawable.display_img_sel : R.drawable.display_img);

        viewHolder.rowView.setTag(info);
        // A new listener is attached on every bind. It finds the contact through the row tag set
        // just above.
        viewHolder.rowView.setOnClickListener(new InviteItemClickListener(this));

        return convertView;
    }
}
