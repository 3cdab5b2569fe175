package alvoVan.max.request;

import java.util.HashMap;

/**
 * Readable names of the request codes (the "what" of each request), for the request log.
 */
final class Dialogs {

    private static final HashMap<Integer, String> names = new HashMap<Integer, String>();

    static {
        names.put(4144, "Register");
        names.put(4145, "RegTime");
        names.put(4160, "UserInfo");
        names.put(4176, "ContactsBackup");
        names.put(4192, "ContactsList");
        names.put(4208, "VCardList");
        names.put(4432, "ContactsCount");
        names.put(4448, "LoginByPhone");
        names.put(4544, "CallBack");
        names.put(4608, "FindAccount");
        names.put(4624, "FindPassword");
        names.put(4640, "Balance");
        names.put(4656, "Business");
        names.put(4672, "PayItems");
        names.put(4704, "AppDetail");
        names.put(4768, "ChangePassword");
        names.put(4784, "TransAcc");
        names.put(4800, "SendTrans");
        names.put(4816, "CardOrder");
        names.put(4832, "Charge");
        names.put(4896, "SmsKey");
        names.put(4976, "BlackList");
        names.put(4992, "SearchFriend");
        names.put(5008, "FriendInfo");
        names.put(5024, "FriendAdd");
        names.put(5040, "BlackListRemove");
        names.put(5168, "Batch");
        names.put(5248, "ExchangeCode");
        names.put(5457, "CooperativeList");
        names.put(5524, "CarrierQuery");
        names.put(5648, "FriendDelete");
        names.put(5664, "News");
        names.put(5696, "MessageList");
        names.put(5712, "CallList");
        names.put(5728, "UnionpayPay");
        names.put(5760, "AlipayPay");
        names.put(5761, "WechatPay");
    }

    /** The name of a request code, or the code itself when it has none. */
    static String getInterfaceName(Integer code) {
        String name = names.get(code);
        return name != null ? name : String.valueOf(code);
    }
}
