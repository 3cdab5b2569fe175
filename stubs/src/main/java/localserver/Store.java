/*
 * Local replacement of the operator's server: the in-memory data it keeps.
 * Accounts (password, phone, balance and its history, call records, contacts backup, friends,
 * black list, notices, news, orders) live here for as long as the server runs; nothing is saved.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

    /** Start credit of a new account, in fen (the operator's trial credit). */
    static final long START_CREDIT = 500;
    /** Price of one call-back minute, in fen: a call-back needs at least this much. */
    static final long MINUTE_PRICE = 10;

    public static final class Account {
        public final String account;
        public String password;
        public String phone;
        public String nickname = "";
        public int level = 0;
        public long balance;
        public long present;
        public final long regTime = System.currentTimeMillis();
        public String sessionKey = "";
        public String[] carrier;                                              // province, carrier code, brand (查询流量)
        public final List<String[]> history = new ArrayList<String[]>();     // time, type, amount, balance, note
        public final List<String[]> calls = new ArrayList<String[]>();       // time, number, seconds, kind
        public final List<String[]> contacts = new ArrayList<String[]>();    // name, phones
        public final Map<String, String> friends = new LinkedHashMap<String, String>(); // account -> name
        public final Set<String> blackList = new LinkedHashSet<String>();
        public final List<String[]> notices = new ArrayList<String[]>();     // id, type, from, seconds, title, content
        public final List<String> news = new ArrayList<String>();
        public final List<String[]> orders = new ArrayList<String[]>();      // id, kind, fee, state
        public final Map<String, String> services = new LinkedHashMap<String, String>(); // member service id -> paid until (yyyy-MM-dd)
        public String qq = "", sign = "";
        /** The head picture last uploaded (32/0001), served under /heads/ and named in the login's headimg; null for none. */
        public byte[] head;
        public final List<String> feedback = new ArrayList<String>();                  // "type:text"

        Account(String account, String password, String phone) {
            this.account = account;
            this.password = password;
            this.phone = phone;
        }
    }

    /** Registration SMS received and not yet answered: the key each carried, with the number that sent it. */
    public final Map<String, String> smsReceived = new LinkedHashMap<String, String>();
    /** Gift codes not yet redeemed, with what each is worth (fen). */
    public final Map<String, Long> redeemCodes = new LinkedHashMap<String, Long>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Random random = new Random();
    private int nextAccount = 80000001;
    private int nextId = 1;
    final List<String> events = new ArrayList<String>();
    /** The apps screen's list (33/0007): web apps {title, url, event id} and plugins {id, name, main class, package, version, type}. */
    public final List<String[]> apps = new ArrayList<String[]>();
    public final List<String[]> plugins = new ArrayList<String[]>();
    /** The activities page's activities {title, url, image} (7/0018) and the charge page's offers {title, send, start, end} (8/0017). */
    public final List<String[]> activities = new ArrayList<String[]>();
    public final List<String[]> offers = new ArrayList<String[]>();
    /** The plugins' files ("id.jar"; a page plugin's page "id.html"), served under /plugins/, by name. */
    public final Map<String, byte[]> pluginFiles = new LinkedHashMap<String, byte[]>();
    /** The voice messages uploaded (32/0001 with an audio body), served under /voice/ as "n.amr". */
    public final Map<String, byte[]> voices = new LinkedHashMap<String, byte[]>();

    // ---- tools: the newest version of the app that the server offers (none until one is published)
    String updateVersion = "", updateInfo = "";
    byte[] updatePackage;

    /** Publishes a newer version: logins name it, and its package is downloaded from /download/. */
    public synchronized void publish(String version, String info, byte[] apk) {
        updateVersion = version;
        updateInfo = info;
        updatePackage = apk;
    }

    /** Finds an account by its number or by its phone; null when there is none. */
    public synchronized Account find(String key) {
        if (key == null || key.length() == 0)
            return null;
        Account a = accounts.get(key);
        if (a != null)
            return a;
        for (Account b : accounts.values())
            if (key.equals(b.phone))
                return b;
        return null;
    }

    /** Opens a new account; the password is six random digits when none is given. */
    public synchronized Account register(String phone, String password) {
        String number = String.valueOf(nextAccount++);
        if (password == null || password.length() == 0)
            password = String.format("%06d", random.nextInt(1000000));
        Account a = new Account(number, password, phone == null ? "" : phone);
        accounts.put(number, a);
        a.present = START_CREDIT;
        history(a, "present", START_CREDIT, "注册赠送话费");
        notice(a, "notice", "系统通知", "欢迎使用", "您的账号 " + number + " 已开通，赠送话费 " + yuan(START_CREDIT) + " 元。");
        return a;
    }

    synchronized String newId() {
        return String.valueOf(System.currentTimeMillis()) + (nextId++);
    }

    /** Adds money to an account (fen) and writes it to the balance history. */
    public synchronized void credit(Account a, long fen, String note) {
        a.balance += fen;
        history(a, "fill", fen, note);
    }

    /** Takes money from an account (fen), the balance first, then the trial credit; false when it has too little. */
    public synchronized boolean debit(Account a, long fen, String note) {
        if (total(a) < fen)
            return false;
        long fromBalance = Math.min(fen, Math.max(a.balance, 0));
        a.balance -= fromBalance;
        a.present -= fen - fromBalance;
        history(a, "pay", -fen, note);
        return true;
    }

    synchronized long total(Account a) {
        return a.balance + a.present;
    }

    private void history(Account a, String type, long fen, String note) {
        a.history.add(new String[] {String.valueOf(System.currentTimeMillis()), type, yuan(fen), yuan(total(a)), note});
    }

    /** Posts a notice to an account; MessageListRequest fetches it. */
    public synchronized void notice(Account a, String type, String from, String title, String content) {
        a.notices.add(new String[] {newId(), type, from, String.valueOf(System.currentTimeMillis() / 1000), title, content});
    }

    /** Posts a news text to an account; NewsRequest fetches it. */
    public synchronized void news(Account a, String text) {
        a.news.add(text);
    }

    /** Records a call of an account; talk time is the sum of the seconds. */
    public synchronized void call(Account a, String number, long seconds, String kind) {
        a.calls.add(new String[] {String.valueOf(System.currentTimeMillis()), number, String.valueOf(seconds), kind});
    }

    synchronized long talkSeconds(Account a) {
        long s = 0;
        for (String[] c : a.calls)
            s += Long.parseLong(c[2]);
        return s;
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
