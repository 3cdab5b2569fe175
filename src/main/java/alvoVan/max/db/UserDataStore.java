package alvoVan.max.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import alvoVan.max.project.im.MaxApplication;

/**
 * The app's stored data: the values of the HBSystem settings row, and the signed-in account
 * (UserSession).
 */
public final class UserDataStore {

    private static DatabaseManager database;
    private static MaxApplication databaseApp;

    /** The database of the running application (a new one once the application is new). */
    private static synchronized DatabaseManager database() {
        if (databaseApp != MaxApplication.getInstance()) {
            database = new DatabaseManager();
            databaseApp = MaxApplication.getInstance();
        }
        return database;
    }

    /**
     * One column of the HBSystem row (server domains and pages, VERSION, ...); "" when unset.
     */
    public static String getSystemValue(String column) {
        String value = null;
        Cursor cursor = database().query("HBSystem", new String[]{column}, null, null, null);
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value == null ? "" : value;
    }

    /**
     * The signed-in account. It is kept in shared preferences, so it survives a restart, until
     * clear() (sign out) removes it. Unset values read as "".
     */
    public static final class UserSession {

        /** IM login image and master key, held in memory for the IM socket's login packet. */
        public static String image = "";
        public static String masterKey = "";

        private static SharedPreferences prefs() {
            return MaxApplication.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
        }

        private static String get(String key) {
            return prefs().getString(key, "");
        }

        private static void put(String key, String value) {
            prefs().edit().putString(key, value == null ? "" : value).commit();
        }

        /** The account number; it is also the user id the server knows the user by. */
        public static String getAccount() {
            return get("account");
        }

        public static void setAccount(String account) {
            put("account", account);
        }

        /** The account's password; requests send it with the account as "account,password". */
        public static String getPassword() {
            return get("password");
        }

        public static void setPassword(String password) {
            put("password", password);
        }

        public static String getPhoneNumber() {
            return get("phone");
        }

        public static void setPhoneNumber(String phone) {
            put("phone", phone);
        }

        /** The account's nickname; "" when it has none. */
        public static String getNickname() {
            return get("nickname");
        }

        /** The signature the account shows on its personal page; "" when it has none. */
        public static String getSignature() {
            return get("signature");
        }

        public static void setNickname(String nickname) {
            put("nickname", nickname);
        }

        public static void setSignature(String signature) {
            put("signature", signature);
        }

        /** The account's level, as the server reports it. */
        public static String getUserLevel() {
            return get("userLevel");
        }

        public static void setUserLevel(String level) {
            put("userLevel", level);
        }

        public static String getGroupId() {
            return get("groupId");
        }

        /** The client version id sent as "vi", from the HBSystem row's VERSION column. */
        public static String getVersionId() {
            return getSystemValue("VERSION");
        }

        /** The notice server (MessageListRequest), from the HBSystem row. */
        public static String getServerUrl() {
            return getSystemValue("vMastDomain");
        }

        public static String getServerPath() {
            return getSystemValue("smsDomainPage");
        }

        /**
         * SIP registrar host, STUN host and SIP port of the VoIP account (0 when unset). The
         * registrar is the one the login reply named, else the settings' VoIP address.
         */
        public static String getSipServer() {
            String host = get("sipServer");
            return host.length() > 0 ? host : getSystemValue("voipAddress");
        }

        public static void setSipServer(String host) {
            put("sipServer", host);
        }

        public static int getSipPort() {
            return prefs().getInt("sipPort", 0);
        }

        public static void setSipPort(int port) {
            prefs().edit().putInt("sipPort", port).commit();
        }

        public static String getStunServer() {
            return get("stunServer");
        }

        public static void setStunServer(String host) {
            put("stunServer", host);
        }

        /** Whether the call-back screen's spoken prompt is switched off (its voice button). */
        public static boolean isVoiceTipClosed() {
            return prefs().getBoolean("voiceTipClosed", false);
        }

        public static void setVoiceTipClosed(boolean closed) {
            prefs().edit().putBoolean("voiceTipClosed", closed).commit();
        }

        /** Signs out: removes the stored account and the IM keys. */
        public static void clear() {
            prefs().edit().clear().commit();
            image = "";
            masterKey = "";
        }
    }
}
