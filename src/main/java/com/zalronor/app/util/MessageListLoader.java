/*
 * Loads the stored message records that match one remote address and the account of the current
 * session. It returns them as a list of maps, one map per record, in the order the query returns
 * them. Code that reads the maps must look values up with the same public key fields.
 */
package com.zalronor.app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageListLoader {

    /**
     * Map keys under which each record's fields are stored; readers of the returned maps use these
     * same fields.
     */
    public static String contentKey = "CONTENT";
    public static String timeKey = "TIME";
    public static String sendTypeKey = "SEND_TYPE";
    public static String idKey = "ID";
    public static String nameKey = "NAME";
    public static String typeKey = "TYPE";

    private Context context;

    public final List<HashMap<String, Object>> loadMessages(Context context,
                                                            String remoteNum) {
        this.context = context;
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

        // The two column names pair by position with the two values: address goes with remoteNum
        // and userid with the session account.
        List<alvoVan.max.db.model.MessageRecord> sendEvents = alvoVan.max.db.dao.EventLogger.query(
                new String[]{"address", "userid"},
                new String[]{remoteNum,
                        alvoVan.max.db.UserDataStore.UserSession.getAccount()});
        for (int i = 0, count = sendEvents.size(); i < count; i++) {
            // 遍历所有查询的结果,取得每行的信息
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(idKey, sendEvents.get(i).getId());
            map.put(contentKey, sendEvents.get(i).getContent());
            map.put(timeKey, sendEvents.get(i).getTime());
            map.put(nameKey, sendEvents.get(i).getName());
            map.put(typeKey, sendEvents.get(i).getType());
            map.put(sendTypeKey, sendEvents.get(i).getSendType());
            items.add(map);

        }
        return items;
    }

}
