/*
 * List adapter that shows ChatActivity's messageList as chat rows. Each message map is sorted by
 * its type field (text, voice-prefixed or other) and its send type into one of five view types.
 * getView inflates a sent or received layout with a matching holder once, stores the holder as the
 * view's tag and rebinds it on every call. Holders reach the activity through this adapter's
 * activity field.
 */
package com.zalronor.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageListLoader;

import java.util.HashMap;

public final class ChatMessageAdapter extends android.widget.BaseAdapter {
    final ChatActivity activity;

    public ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    // 0 = text message, 1 = image message, -1 = anything else
    private static int classifyMessage(HashMap<String, Object> map) {
        // Text needs an exact match with MSG_TYPE_TEXT.
        String msgType = map.get(MessageListLoader.typeKey).toString();
        if (msgType.equals(ChatActivity.MSG_TYPE_TEXT))
            return 0;
        // The length check keeps substring from throwing on types shorter than the voice prefix.
        if (msgType.length() >= ChatActivity.MSG_TYPE_VOICE_PREFIX.length() && 
            msgType.substring(0, ChatActivity.MSG_TYPE_VOICE_PREFIX.length()).equals(ChatActivity.MSG_TYPE_VOICE_PREFIX))
            return 1;
        return -1;
    }

    private HashMap<String, Object> getMessage(int index) {
        // Returns the stored map itself; ChatMessageHolderBase looks it up again in the same list.
        HashMap<String, Object> map = (HashMap)activity.messageList.get(index);
        return map;
    }

    public final int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (activity.messageList != null)
            return activity.messageList.size();
        else
            return 0;
    }

    public final Object getItem(int position) {
        return getMessage(position);
    }

    public final long getItemId(int position) {
        return (long)position;
    }

    public final int getItemViewType(int position) {
        HashMap<String, Object> map = getMessage(position);
        int msgType = classifyMessage(map);
        String sendType = map.get(MessageListLoader.sendTypeKey).toString();
        // Send type "1" picks sent-side types (text 1, voice 3); any other value picks received
        // types (text 2, voice 4); unclassified messages get 0 either way. Example: send type "0"
        // with a voice type gives 4, a ChatImageOtherHolder row.
        if (sendType.equals("1")) {
            switch (msgType) {
                case 0:
                    return 1;

                case 1:
                    return 3;

                default:
                    return 0;
            }
        } else {
            switch (msgType) {
                case 0:
                    return 2;

                case 1:
                    return 4;

                default:
                    return 0;
            }
        }
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A view is reused only when it already carries a holder; the list view passes back only
        // views of the same type, so the tag's holder matches this row's layout.
        if (view == null || view.getTag() == null) {
            ChatMessageHolderBase holder;
            switch (getItemViewType(position)) {
                case 1:
                    holder = new ChatTextSelfHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.chat_message_item_from_me, null);
                    break;

                case 2:
                    holder = new ChatTextOtherHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.chat_message_item_to_me, null);
                    break;

                case 3:
                    holder = new ChatImageSelfHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.chat_message_item_from_me, null);
                    break;

                case 4:
                    holder = new ChatImageOtherHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.chat_message_item_to_me, null);
                    break;

                default:
                	holder = new ChatTextSelfHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.chat_message_item_from_me, null);
                    break;
            }
            // The holder caches child views once; later calls only rebind data.
            holder.bindViews(view);
            view.setTag(holder);
        }
        HashMap<String, Object> map = getMessage(position);
        ChatMessageHolderBase holder = (ChatMessageHolderBase)view.getTag();
        if (holder != null)
            holder.bindData(map);
        return view;
    }

    public final int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 through 4.
        return 5;
    }
}
