/*
 * Local replacement of the operator's server, on the JDK's com.sun.net.httpserver, bound to
 * 127.0.0.1 only. It answers the HTTP commands of the app's requests in BaseRequest's protocol
 * (si/cd and the other parameters in the query string or a form body, GET or POST; the XML
 * <response error="0" description="..."/>, JsonCallbackRequest's JSON, MessageListRequest's
 * <notifies>), decoding ap/pc with the app's own alvoVan.max.request.AcInfoEncoder, and runs the
 * IM socket (ImServer). Accounts, balance and its history, call records and talk time, contacts
 * backup, friends, black list, friend search, notices and news are kept for real in memory (Store).
 * Sign-in and registration are a plain stand-in that keeps the accounts it opened; payments (cards,
 * Alipay, UnionPay, WeChat) stay unpaid or are refused; ads and partner lists are empty; a call-back
 * is only recorded (no phone rings).
 *
 * On its own: java localserver.LocalServer [httpPort [imPort [sipPort]]] (defaults 8080 8090 5060).
 * In-process: LocalServer s = new LocalServer(); int port = s.start(0, 0); ... s.stop();
 */
package localserver;

import alvoVan.max.request.AcInfoEncoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LocalServer implements HttpHandler {

    public static final int DEFAULT_HTTP_PORT = 8080;
    /** The IM port the app's ImSocket dials. */
    public static final int DEFAULT_IM_PORT = 8090;
    public static final int DEFAULT_SIP_PORT = 5060;

    /** Commands whose ap is only encoded (AcInfoEncoder.encode(x)); the others are encode(encrypt(x)). */
    private static final List<String> ENCODE_ONLY = Arrays.asList("6/0007", "6/0056", "6/0057", "8/0011");

    private final Store store = new Store();
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Accounts whose number is shown to the people they call. */
    private final java.util.Set<String> showNumber = new java.util.HashSet<String>();
    private HttpServer http;
    private ImServer im;
    private int sipPort = DEFAULT_SIP_PORT;

    public static void main(String[] args) throws IOException {
        LocalServer s = new LocalServer();
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_IM_PORT;
        if (args.length > 2)
            s.sipPort = Integer.parseInt(args[2]);
        s.start(httpPort, imPort);
        System.out.println("local server: http://127.0.0.1:" + s.getHttpPort() + "/  IM 127.0.0.1:" + s.getImPort()
                + "  (SIP entry given out: 127.0.0.1:" + s.sipPort + ")");
    }

    /** Starts HTTP and IM on 127.0.0.1 (0 = any free port) and returns the HTTP port. */
    public synchronized int start(int httpPort, int imPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this);
        http.start();
        im = new ImServer(this, imPort);
        return getHttpPort();
    }

    /** Stops both; a request still being answered is not waited on under the lock that it may need. */
    public void stop() {
        HttpServer h;
        ImServer i;
        synchronized (this) {
            h = http;
            i = im;
            http = null;
            im = null;
        }
        if (h != null)
            h.stop(0);
        if (i != null)
            i.stop();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getImPort() {
        return im.getPort();
    }

    public Store getStore() {
        return store;
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/download/")) {
            download(ex);
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        if (ex.getRequestURI().getPath().startsWith("/plugins/")) {
            send(ex, store.pluginFiles.get(ex.getRequestURI().getPath().substring(9)));
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/voice/")) {
            send(ex, store.voices.get(ex.getRequestURI().getPath().substring(7)));
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/notice/")) {
            noticePage(ex, ex.getRequestURI().getPath().substring(8).split("/", -1));
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/heads/")) {
            Store.Account a = store.find(ex.getRequestURI().getPath().substring(7).replace(".png", ""));
            send(ex, a == null ? null : a.head);
            return;
        }
        String body = new String(raw, "UTF-8");
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if (ex.getRequestURI().getPath().matches("/(wall|games|files|gamesdown)/.*")) {
            catalogue(ex, ex.getRequestURI().getPath(), p);
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.trim().startsWith("<") && (type == null || type.contains("form-urlencoded")))
            parse(body, p);
        String reply;
        try {
            reply = dispatch(p, body, raw, type, "http://" + ex.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            reply = new Reply(-1, "服务器错误: " + e).toString();
        }
        byte[] out = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", reply.startsWith("{") ? "application/json; charset=UTF-8"
                : "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---------------------------------------------------------------- tools: the published update package

    private void download(HttpExchange ex) throws IOException {
        byte[] apk = ex.getRequestURI().getPath().equals("/download/" + store.updateVersion + ".apk")
                ? store.updatePackage : null;
        if (apk != null)
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(ex, apk);
    }

    /** host: the server's address as the request named it ("http://host:port"), the server of the app's settings. */
    String dispatch(Map<String, String> p, String body, byte[] raw, String type, String host) {
        if (p.get("si") == null && p.containsKey("id") && p.containsKey("t"))
            return notices(p, host);
        String si = String.valueOf(num(p.get("si"), -1));
        String cd = p.get("cd") == null ? "" : p.get("cd");
        while (cd.length() < 4)
            cd = "0" + cd;
        String key = si + "/" + cd;
        String[] ap = ap(p.get("ap"), key).split(",", -1);
        Store.Account a = store.find(ap[0]);
        if (a == null)
            a = store.find(p.containsKey("ac") ? p.get("ac") : p.get("pn"));
        switch (key) {
        case "6/0001": return register(p);
        case "6/0017": return phoneRegister(p);
        case "6/0020": return login(ap, host);
        case "6/0009": return recoverAsk(p);
        case "6/0010": return recover(p);
        case "6/0011": return changePassword(ap, p);
        case "6/0013": return smsRegister(p.get("key"));
        case "6/0057": return redeem(a, p.get("ct"));
        case "5/0001": return new Reply(0, "").toString();
        case "34/0001": return event(a, p);
        case "33/0006": return new Reply(0, "").toString();
        case "8/0011": return payItems(a, open(p.get("pc"), false));
        case "33/0007": return commonApps();
        case "7/0018": return list("activity", store.activities, "title", "url", "image");
        case "8/0017": return list("offer", store.offers, "title", "send", "start", "end");
        case "7/0017": return share();
        case "31/0002": return unionpay(a, p);
        case "8/0014": return otherCards(p);
        case "8/0015": return transferInfo(p);
        default:
        }
        if (si.equals("1") || si.equals("31"))
            return pay(a, key, p);
        if (a == null)
            return new Reply(-1003, "账号错误").toString();
        switch (key) {
        case "6/0007": return balance(a);
        case "6/0008": return balanceHistory(a);
        case "6/0030": return callBack(a, p);
        case "6/0039": return talkTime(a);
        case "6/0056": return new Reply(0, "").a("regTimeMillis", a.regTime).toString();
        case "7/0004": return news(a);
        case "8/0010": return business(a);
        case "8/0013": return openService(a, p);
        case "8/0012": return chargeItems();
        case "8/0016": return transferNotice(a, p);
        case "6/0014": return bindPhone(a, p);
        case "6/0015": return new Reply(0, "").a("phone", a.phone).c("<comments><lable>绑定后可以用手机号登录</lable>"
                + "<lable>找回密码时，验证码发到绑定的手机</lable><lable>一个手机号只能绑定一个账号</lable></comments>").toString();
        case "6/0040": return numberDisplay(a, p);
        case "7/0021": return sign(a);
        case "7/0022": return discount();
        case "19/0001": return contactsUpload(a, p, body);
        case "19/0002": return contactsDownload(a);
        case "19/0003": return new Reply(0, "").c(el("contacts", "total", a.contacts.size())).toString();
        case "21/0101": return friendList(a, p);
        case "21/0105": return friendDelete(a, p);
        case "21/3301": return search(p);
        case "21/3302": return blackList(a);
        case "21/3303": return friendAdd(a, p);
        case "21/3304": return blackAdd(a, p);
        case "21/3305": return blackRemove(a, p);
        case "6/0060": return accountInfo(a, p);
        case "6/0061": return feedback(a, p);
        case "21/0102": return friendSync(a, p);
        case "6/0062": return carrier(a, p);
        case "32/0001": return type != null && type.startsWith("audio/") ? voice(raw, host) : head(a, raw);
        default: return new Reply(-1, "未知的命令 si=" + si + " cd=" + cd).toString();
        }
    }

    // ---------------------------------------------------------------- sign-in and registration (stand-in)

    private String register(Map<String, String> p) {
        String phone = p.get("pn");
        if (phone != null && phone.length() > 0 && store.find(phone) != null)
            return new Reply(-2, "该手机号已注册，请直接登录").toString();
        Store.Account a = store.register(phone, null);
        return new Reply(0, "注册成功").a("account", a.account).a("pwd", a.password).a("phone", a.phone).toString();
    }

    private String phoneRegister(Map<String, String> p) {
        Store.Account a = store.find(p.get("pn"));
        if (a == null)
            a = store.register(p.get("pn"), null);
        return new Reply(0, "").a("account", a.account).a("pwd", a.password)
                .c(el("userInfo", "account", a.account, "pwd", a.password)).toString();
    }

    private String login(String[] ap, String host) {
        Store.Account a = store.find(ap[0]);
        if (a == null)
            return new Reply(-1003, "账号错误").toString();
        String second = ap.length > 1 ? ap[1] : "";
        if (!second.equals(a.password))
            return new Reply(-1001, "密码错误").toString();
        a.sessionKey = imToken(a.account);
        String ip = "127.0.0.1";
        return new Reply(0, "登录成功").a("account", a.account).a("pwd", a.password).a("accountid", a.account)
                .a("phone", a.phone).a("userLevel", a.level).a("leavemoney", Store.yuan(store.total(a)))
                .a("posterswitch", 0).a("nickName", a.nickname).a("headimg", a.head == null ? ""
                        : host + "/heads/" + a.account + ".png?" + Arrays.hashCode(a.head))
                .a("sessionKey", a.sessionKey).a("sessionToken", a.sessionKey).a("image", a.account)
                .a("masterkey", a.sessionKey).a("signstatus", signState(a)[0]).a("signdays", signState(a)[1])
                .c(el("server", "type", 1, "md", ip, "mp", sipPort, "sd", ip, "sp", sipPort, "ip", ip, "port", sipPort,
                        "intervaltime", 60, "downloadurl", ""))
                .c(el("server", "type", 2, "md", ip, "mp", getImPort(), "sd", ip, "sp", getImPort(), "ip", ip,
                        "port", getImPort(), "intervaltime", 60, "downloadurl", ""))
                .c(el("install", "updateVersion", store.updateVersion, "updateUrl", store.updatePackage == null ? ""
                        : "http://127.0.0.1:" + getHttpPort() + "/download/" + store.updateVersion + ".apk",
                        "updateInfo", store.updateInfo, "pInfo", store.updateInfo))
                .c("<timeCount>" + store.talkSeconds(a) + "</timeCount>").toString();
    }

    /** The registration SMS that carried this key (Store.smsReceived): a new number gets an account and its password. */
    private String smsRegister(String key) {
        String phone = key == null ? null : store.smsReceived.remove(key);
        if (phone == null)
            return new Reply(-1, "尚未收到您的注册短信").toString();
        Store.Account a = store.find(phone);
        if (a != null)
            return new Reply(0, "").a("account", a.account).a("pwd", "").a("phone", phone).toString();
        a = store.register(phone, null);
        return new Reply(0, "注册成功").a("account", a.account).a("pwd", a.password).a("phone", phone).toString();
    }

    private String recoverAsk(Map<String, String> p) {
        Store.Account a = store.find(p.get("pn"));
        if (a == null)
            return new Reply(-1003, "该手机号未注册").toString();
        return new Reply(0, "该手机号的账号为 " + a.account + "，确定后为您找回密码").a("account", a.account).toString();
    }

    private String recover(Map<String, String> p) {
        Store.Account a = store.find(p.get("pn"));
        if (a == null)
            return new Reply(-1003, "该手机号未注册").toString();
        return new Reply(0, "密码已找回").a("account", a.account).a("pwd", a.password).toString();
    }

    private String changePassword(String[] ap, Map<String, String> p) {
        Store.Account a = store.find(ap[0]);
        if (a == null)
            return new Reply(-1003, "账号错误").toString();
        if (ap.length < 2 || !ap[1].equals(a.password))
            return new Reply(-1001, "密码错误").toString();
        String pwd = open(p.get("pc"), true);
        if (pwd.length() == 0)
            return new Reply(-1, "新密码不能为空").toString();
        a.password = pwd;
        return new Reply(0, "密码修改成功").a("pwd", pwd).toString();
    }

    // ---------------------------------------------------------------- account details (QQ, nickname, signature), feedback

    private String accountInfo(Store.Account a, Map<String, String> p) {
        String value = open(p.get("pc"), true), st = p.get("st");
        if (!"0".equals(st) && value.trim().length() == 0)
            return new Reply(-1, "内容不能为空").toString();
        synchronized (store) {
            if ("1".equals(st))
                a.qq = value;
            else if ("2".equals(st))
                a.nickname = value;
            else if ("3".equals(st))
                a.sign = value;
        }
        return new Reply(0, "0".equals(st) ? "" : "保存成功").a("qq", a.qq).a("nickname", a.nickname).a("sign", a.sign)
                .toString();
    }

    /** The head picture (UploadTask: the file as the POST body), kept for the account. */
    private String head(Store.Account a, byte[] raw) {
        synchronized (store) {
            a.head = raw;
        }
        return new Reply(0, "上传成功").toString();
    }

    /** A voice message (VoiceUploadThread: an audio body), served under /voice/; the reply names its address. */
    private String voice(byte[] raw, String host) {
        String name;
        synchronized (store) {
            name = store.voices.size() + ".amr";
            store.voices.put(name, raw);
        }
        return new Reply(0, "上传成功").a("url", host + "/voice/" + name).toString();
    }

    /** A stored file, or 404 when there is none. */
    private static void send(HttpExchange ex, byte[] file) throws IOException {
        ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        if (file != null)
            ex.getResponseBody().write(file);
        ex.close();
    }

    private String feedback(Store.Account a, Map<String, String> p) {
        String text = open(p.get("pc"), true);
        if (text.substring(text.indexOf(':') + 1).trim().length() == 0)
            return new Reply(-1, "反馈内容不能为空").toString();
        synchronized (store) {
            a.feedback.add(text);
        }
        return new Reply(0, "感谢您的反馈，我们会尽快处理").toString();
    }

    /** A gift code of Store.redeemCodes is worth its amount once, to the account that redeems it first. */
    private String redeem(Store.Account a, String code) {
        Long fen;
        synchronized (store) {
            fen = a == null || code == null ? null : store.redeemCodes.remove(code);
            if (fen != null)
                store.credit(a, fen, "兑换码 " + code);
        }
        if (fen == null)
            return "{\"error\":\"-1\",\"description\":\"兑换码无效或已被使用\"}";
        return "{\"error\":\"0\",\"description\":\"兑换成功，" + Store.yuan(fen) + " 元已存入您的账户\"}";
    }

    // ---------------------------------------------------------------- balance, calls

    private String balance(Store.Account a) {
        long fill = 0;
        for (String[] h : a.history)
            if ("fill".equals(h[1]))
                fill += Math.round(Double.parseDouble(h[2]) * 100);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return new Reply(0, "").c("<contentText" + attrs("leavemoney", Store.yuan(a.balance), "presentmoney",
                Store.yuan(a.present), "totalmoney", Store.yuan(store.total(a)), "fillmoney", Store.yuan(fill),
                "upmoney", "", "userlevel", a.level, "jf", 0, "date", today, "presentmoneydate", "0",
                "leavemoneydate", "0") + ">余额查询\n您的账户余额为 " + Store.yuan(store.total(a)) + " 元，其中赠送 "
                + Store.yuan(a.present) + " 元</contentText>").toString();
    }

    private String balanceHistory(Store.Account a) {
        StringBuilder sb = new StringBuilder("<records>");
        for (String[] h : a.history)
            sb.append(el("record", "time", h[0], "type", h[1], "amount", h[2], "balance", h[3], "note", h[4]));
        return new Reply(0, "").c(sb.append("</records>").toString()).toString();
    }

    private String callBack(Store.Account a, Map<String, String> p) {
        String called = p.containsKey("called") ? p.get("called") : pc(p, "");
        if (store.total(a) < Store.MINUTE_PRICE)
            return new Reply(-2, "余额不足").toString();
        for (String number : called.split(",")) // a group call names each number
            store.call(a, number, 0, "callback");
        return new Reply(0, "回拨已受理，请注意接听来电").a("called", called).toString();
    }

    private String talkTime(Store.Account a) {
        StringBuilder sb = new StringBuilder("<calllist>");
        for (String[] c : a.calls)
            sb.append(el("call", "time", c[0], "number", c[1], "seconds", c[2], "kind", c[3]));
        return new Reply(0, "").a("talkLength", store.talkSeconds(a)).c(sb.append("</calllist>").toString()).toString();
    }

    // ---------------------------------------------------------------- contacts backup

    private String contactsUpload(Store.Account a, Map<String, String> p, String body) {
        String xml = p.containsKey("contacts") ? p.get("contacts") : body.trim().startsWith("<") ? body
                : pc(p, "<");
        List<String[]> list = new ArrayList<String[]>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(("<r>" + xml.replaceFirst("^<\\?xml[^>]*>", "") + "</r>")
                            .getBytes("UTF-8"))).getElementsByTagName("contact");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                list.add(new String[] {e.getAttribute("name"), e.getAttribute("phone")});
            }
        } catch (Exception e) {
            return new Reply(-1, "通讯录数据有误").toString();
        }
        synchronized (store) {
            a.contacts.clear();
            a.contacts.addAll(list);
        }
        return new Reply(0, "备份成功").c(el("contacts", "total", list.size())).toString();
    }

    private String contactsDownload(Store.Account a) {
        StringBuilder sb = new StringBuilder("<contacts" + attrs("total", a.contacts.size()) + ">");
        for (String[] c : a.contacts)
            sb.append(el("contact", "name", c[0], "phone", c[1]));
        return new Reply(0, "").c(sb.append("</contacts>").toString()).toString();
    }

    // ---------------------------------------------------------------- friends and black list

    private String vcard(Store.Account f, String name) {
        return el("vcard", "phone", f.phone.length() > 0 ? f.phone : f.account, "account", f.account, "userlevel",
                f.level, "headimg", "", "nickname", name != null && name.length() > 0 ? name
                        : f.nickname.length() > 0 ? f.nickname : f.account);
    }

    private String friendList(Store.Account a, Map<String, String> p) {
        int size = Math.max(1, num(p.get("ps"), 50));
        int page = Math.max(1, num(p.get("pg"), 1));
        List<String> keys = new ArrayList<String>(a.friends.keySet());
        keys.removeAll(a.blackList);
        StringBuilder sb = new StringBuilder("<list" + attrs("totalPage", (keys.size() + size - 1) / size) + ">");
        for (int i = (page - 1) * size; i < Math.min(keys.size(), page * size); i++)
            sb.append(vcard(store.find(keys.get(i)), a.friends.get(keys.get(i))));
        return new Reply(0, "").c(sb.append("</list>").toString()).toString();
    }

    private String friendAdd(Store.Account a, Map<String, String> p) {
        Map<String, String> pc = fields(pc(p, "account:"));
        Store.Account f = store.find(pc.get("account"));
        if (f == null)
            return new Reply(-1003, "账号错误").toString();
        synchronized (store) {
            a.friends.put(f.account, pc.containsKey("name") ? pc.get("name") : "");
        }
        store.notice(f, "add_friend", a.account, "好友通知", "用户 " + a.account + " 把您加为好友");
        return new Reply(0, "添加成功").a("account", f.account).toString();
    }

    private String friendDelete(Store.Account a, Map<String, String> p) {
        String f = fields(pc(p, "account:")).get("account");
        synchronized (store) {
            if (a.friends.remove(f) == null)
                return new Reply(-1003, "该好友不存在").toString();
        }
        Store.Account fa = store.find(f);
        if (fa != null)
            store.notice(fa, "del_friend", a.account, "好友通知", "用户 " + a.account + " 把您从好友中删除");
        return new Reply(0, "删除成功").a("account", f).toString();
    }

    private String search(Map<String, String> p) {
        Map<String, String> pc = fields(pc(p, ":"));
        String key = pc.containsKey("phone") ? pc.get("phone") : pc.containsKey("account") ? pc.get("account")
                : p.get("pn");
        Store.Account f = store.find(key);
        if (f == null)
            return new Reply(-1003, "没有找到该用户").toString();
        return new Reply(0, "").c(vcard(f, null)).toString();
    }

    private String blackList(Store.Account a) {
        StringBuilder sb = new StringBuilder("<list" + attrs("totalPage", 1) + ">");
        for (String b : a.blackList)
            if (store.find(b) != null)
                sb.append(vcard(store.find(b), a.friends.get(b)));
        return new Reply(0, "").c(sb.append("</list>").toString()).toString();
    }

    private String blackAdd(Store.Account a, Map<String, String> p) {
        String f = fields(pc(p, "account:")).get("account");
        if (store.find(f) == null)
            return new Reply(-1003, "账号错误").toString();
        synchronized (store) {
            a.blackList.add(f);
        }
        return new Reply(0, "已加入黑名单").a("account", f).toString();
    }

    private String blackRemove(Store.Account a, Map<String, String> p) {
        synchronized (store) {
            for (String part : pc(p, "account:").split("\\|"))
                a.blackList.remove(part.substring(part.indexOf(':') + 1));
        }
        return new Reply(0, "已移出黑名单").toString();
    }

    /** The friends the phone holds that are gone (deleted or black-listed), and the current ones. */
    private String friendSync(Store.Account a, Map<String, String> p) {
        StringBuilder gone = new StringBuilder(), sb = new StringBuilder();
        for (String part : pc(p, "account:").split("\\|")) {
            String k = part.substring(part.indexOf(':') + 1);
            if (k.length() > 0 && (!a.friends.containsKey(k) || a.blackList.contains(k)))
                gone.append(gone.length() > 0 ? "," : "").append(k);
        }
        for (String k : a.friends.keySet())
            if (!a.blackList.contains(k) && store.find(k) != null)
                sb.append(vcard(store.find(k), a.friends.get(k)));
        return new Reply(0, "").c("<deleted>" + gone + "</deleted>" + sb).toString();
    }

    // ---------------------------------------------------------------- daily sign-in, discounts, SDK catalogue

    /** Per account: the last day signed in (yyyy-MM-dd) and the days signed in a row. */
    private final Map<String, String[]> signs = new HashMap<String, String[]>();
    private List<String[]> catalogue;
    private String wallTemplate;

    private String sign(Store.Account a) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(new Date());
        String yesterday = f.format(new Date(System.currentTimeMillis() - 86400000L));
        synchronized (signs) {
            String[] s = signs.get(a.account);
            if (s != null && s[0].equals(today))
                return new Reply(-2, "今天已经签到过了").a("days", s[1]).toString();
            int days = s != null && s[0].equals(yesterday) ? Integer.parseInt(s[1]) + 1 : 1;
            signs.put(a.account, new String[] {today, String.valueOf(days)});
            return new Reply(0, "签到成功，已连续签到" + days + "天").a("days", days).toString();
        }
    }

    /** For the login: whether the account signed in today (1 or 0) and its days in a row (0 once broken). */
    private String[] signState(Store.Account a) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(new Date());
        String yesterday = f.format(new Date(System.currentTimeMillis() - 86400000L));
        synchronized (signs) {
            String[] s = signs.get(a.account);
            if (s == null || !(s[0].equals(today) || s[0].equals(yesterday)))
                return new String[] {"0", "0"};
            return new String[] {s[0].equals(today) ? "1" : "0", s[1]};
        }
    }

    /** The last discount of the catalogue is the newest. */
    private String discount() {
        List<String[]> d = entries("discount");
        if (d.isEmpty())
            return new Reply(-1, "暂无优惠活动").toString();
        String[] e = d.get(d.size() - 1);
        return new Reply(0, e[3]).a("content", e[4]).toString();
    }

    /**
     * The catalogue of the offer wall and the game centre (stubs/catalogue/catalogue.txt, or the
     * folder that -Dcatalogue.dir names): kind|id|package|name|brief|file|rebate per line. Answers
     * /wall/list (with the wall's template) and /games/list (page, 10 a page), /wall/detail and
     * /games/detail (id) in JSON,
     * and /files/ and /gamesdown/ paths whose last part names one of its files with that file.
     */
    private void catalogue(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String kind = path.startsWith("/wall/") ? "app" : path.startsWith("/games/") ? "game" : null;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        if (kind != null && path.endsWith("/list")) {
            List<String[]> all = entries(kind);
            int page = Math.max(num(p.get("page"), 1), 1);
            StringBuilder sb = new StringBuilder();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++)
                sb.append(sb.length() > 0 ? "," : "").append(json(all.get(i)));
            out = ("{\"error\":0,\"page\":" + page + ",\"total\":" + all.size() + ",\"template\":\""
                    + wallTemplate() + "\",\"list\":[" + sb + "]}").getBytes("UTF-8");
        } else if (kind != null && path.endsWith("/detail")) {
            String found = "{\"error\":-1,\"description\":\"没有这个应用\"}";
            for (String[] e : entries(kind))
                if (e[1].equals(p.get("id")))
                    found = "{\"error\":0,\"app\":" + json(e) + "}";
            out = found.getBytes("UTF-8");
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            java.io.File file = new java.io.File(catalogueDir(), "files/" + name);
            boolean known = false;
            for (String[] e : entries(null))
                known |= e[5].equals(name);
            if (known && file.isFile()) {
                out = java.nio.file.Files.readAllBytes(file.toPath());
                type = "application/vnd.android.package-archive";
            } else {
                out = "not found".getBytes("UTF-8");
                type = "text/plain";
                status = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The offer wall's list template: the catalogue's, unless one is set. */
    private String wallTemplate() {
        if (wallTemplate == null)
            for (String[] e : entries("template"))
                wallTemplate = e[1];
        return wallTemplate == null ? "14" : wallTemplate;
    }

    public void setWallTemplate(String template) {
        wallTemplate = template;
    }

    private static String catalogueDir() {
        return System.getProperty("catalogue.dir", "stubs/catalogue");
    }

    /** The catalogue's entries of one kind (all when kind is null). */
    private synchronized List<String[]> entries(String kind) {
        if (catalogue == null) {
            catalogue = new ArrayList<String[]>();
            try {
                for (String line : java.nio.file.Files.readAllLines(
                        new java.io.File(catalogueDir(), "catalogue.txt").toPath(), java.nio.charset.StandardCharsets.UTF_8))
                    if (line.trim().length() > 0 && !line.startsWith("#"))
                        catalogue.add((line + "|||||||").split("\\|", -1));
            } catch (IOException e) {
                // no catalogue: empty lists
            }
        }
        List<String[]> list = new ArrayList<String[]>();
        for (String[] e : catalogue)
            if (kind == null || kind.equals(e[0]))
                list.add(e);
        return list;
    }

    private static String json(String[] e) {
        String[] k = {"kind", "id", "package", "name", "brief", "file", "rebate"};
        StringBuilder sb = new StringBuilder("{");
        for (int i = 1; i < k.length; i++)
            sb.append(i > 1 ? "," : "").append('"').append(k[i]).append("\":\"")
                    .append(e[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        return sb.append(",\"size\":").append(new java.io.File(catalogueDir(), "files/" + e[5]).length()).append('}')
                .toString();
    }

    // ---------------------------------------------------------------- notices, news, reports

    /**
     * The notices from index t. Their action "text" opens a page (the app's ItemClickListener opens
     * the batchid): each names its own page here, valid for 30 days.
     */
    private String notices(Map<String, String> p, String host) {
        Store.Account a = store.find(p.get("id"));
        List<String[]> list = a == null ? new ArrayList<String[]>() : a.notices;
        int from = Math.max(0, num(p.get("t"), 0));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><notifies"
                + attrs("tm", list.size()) + ">");
        for (int i = from; i < list.size(); i++) {
            String[] n = list.get(i);
            String expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date((Long.parseLong(n[3]) + 30 * 86400) * 1000));
            sb.append("<notify" + attrs("type", n[1], "action", "text", "from", n[2], "batchid", host + "/notice/"
                    + a.account + "/" + n[0], "expire-time", expire, "dateline", n[3], "channel-name", "系统消息",
                    "channel-icon", "") + "><title>" + esc(n[4]) + "</title><content>" + esc(n[5]) + "</content><type>"
                    + n[0] + "</type></notify>");
        }
        return sb.append("</notifies>").toString();
    }

    /** A notice's page (/notice/account/id): its title and text as a plain HTML page. */
    private void noticePage(HttpExchange ex, String[] path) throws IOException {
        Store.Account a = store.find(path[0]);
        byte[] page = null;
        synchronized (store) {
            for (String[] n : a == null || path.length < 2 ? new ArrayList<String[]>() : a.notices)
                if (n[0].equals(path[1]))
                    page = ("<html><head><meta charset=\"utf-8\"><title>" + esc(n[4]) + "</title></head><body><h3>"
                            + esc(n[4]) + "</h3><p>" + esc(n[5]) + "</p></body></html>").getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        send(ex, page);
    }

    private String news(Store.Account a) {
        StringBuilder sb = new StringBuilder();
        for (String n : a.news)
            sb.append(sb.length() > 0 ? "," : "").append(n);
        return new Reply(0, "").a("newspicurls", sb).toString();
    }

    private String event(Store.Account a, Map<String, String> p) {
        synchronized (store) {
            store.events.add((a == null ? "" : a.account) + " " + p.get("batchID") + " " + pc(p, ""));
        }
        return new Reply(0, "").toString();
    }

    // ---------------------------------------------------------------- billing, payments, ads (stand-ins)

    /** Member services (8/0010 lists them, 8/0011 with pc = the id gives their pay items, 8/0013 opens one). */
    private static final Map<String, String> SERVICES = new java.util.LinkedHashMap<String, String>();
    static {
        SERVICES.put("1", "去电显号");
        SERVICES.put("12", "个性彩印");
        SERVICES.put("13", "好友天气");
    }
    /** Price of one month of a member service, in fen. */
    private static final long SERVICE_MONTH_PRICE = 500;

    /** The top-up options, or for a member service id its pay items: months, paid from the balance. */
    /** Per account: the member service whose pay items it was shown last, which an order without busiid is for. */
    private final Map<String, String> shownService = new HashMap<String, String>();

    private String payItems(Store.Account a, String service) {
        if (SERVICES.containsKey(service)) {
            if (a != null)
                synchronized (shownService) {
                    shownService.put(a.account, service);
                }
            StringBuilder sb = new StringBuilder("<payitems>");
            for (int months : new int[] {1, 3, 12})
                sb.append("<item" + attrs("selected", months == 1 ? 1 : 0, "value", months) + ">" + months + "个月 "
                        + Store.yuan(months * SERVICE_MONTH_PRICE) + "元</item>");
            return new Reply(0, "").a("busiid", service).a("title", SERVICES.get(service)).c(sb.append("</payitems>")
                    + "<comments><lable>开通后立即生效</lable><lable>费用从账户余额中扣除</lable></comments>"
                    + el("autoitem", "issub", 0)).toString();
        }
        StringBuilder sb = new StringBuilder("<payitems>");
        for (int v : new int[] {30, 50, 100, 300})
            sb.append("<item" + attrs("selected", v == 50 ? 1 : 0, "value", v) + ">" + v + "元</item>");
        return new Reply(0, "").a("busiid", "1").a("title", "话费充值").c(sb.append("</payitems>")
                + "<comments><lable>充值后立即到账</lable></comments>" + el("autoitem", "issub", 0)).toString();
    }

    /** The apps screen's own list: its web apps and plugins, each plugin's file (a page plugin's page) under /plugins/. */
    private String commonApps() {
        StringBuilder sb = new StringBuilder();
        synchronized (store) {
            for (String[] app : store.apps)
                sb.append(el("app", "title", app[0], "url", app[1], "eventid", app[2]));
            for (String[] p : store.plugins)
                sb.append(el("plugin", "id", p[0], "name", p[1], "main_name", p[2], "package_name", p[3], "version", p[4],
                        "download_url", "http://127.0.0.1:" + getHttpPort() + "/plugins/" + java.net.URLEncoder.encode(p[0]) + ("2".equals(p[5]) ? ".html" : ".jar"), "app_type", p[5],
                        "expire_date", Long.MAX_VALUE));
        }
        return new Reply(0, "").a("status", 1).c(sb.toString()).toString();
    }

    /** One element a row of the list, its attributes named in order. */
    private String list(String name, List<String[]> rows, String... keys) {
        StringBuilder sb = new StringBuilder();
        synchronized (store) {
            for (String[] row : rows) {
                Object[] kv = new Object[keys.length * 2];
                for (int i = 0; i < keys.length; i++) {
                    kv[2 * i] = keys[i];
                    kv[2 * i + 1] = row[i];
                }
                sb.append(el(name, kv));
            }
        }
        return new Reply(0, "").c(sb.toString()).toString();
    }

    private String share() {
        return new Reply(0, "").a("version", 1).c("<title>掌上宝</title><content>我在用掌上宝打电话</content><description>掌上宝</description>"
                + "<url>http://127.0.0.1:" + getHttpPort() + "/</url><logo></logo>").toString();
    }

    private void order(Store.Account a, String kind, String fee, String state, String id) {
        if (a != null)
            synchronized (store) {
                a.orders.add(new String[] {id, kind, fee, state});
            }
    }

    /** Alipay (1/0001) and WeChat (1/0002) orders are made and stay unpaid; every other payment is refused. */
    private String pay(Store.Account a, String key, Map<String, String> p) {
        String id = store.newId();
        String fee = p.containsKey("fee") ? p.get("fee") : "";
        String notifyUrl = "http://127.0.0.1:" + getHttpPort() + "/notify";
        if (a != null && key.equals("1/0001")) {
            order(a, "alipay", fee, "unpaid", id);
            return new Reply(0, "订单已生成，等待支付").c("<notify><partner>LOCAL_PARTNER</partner><seller_id>LOCAL_SELLER"
                    + "</seller_id><out_trade_no>" + id + "</out_trade_no><subject>话费充值</subject><body>话费充值"
                    + "</body><total_fee>" + esc(fee) + "</total_fee><sign></sign><notify_url>" + notifyUrl
                    + "</notify_url><service>mobile.securitypay.pay</service><payment_type>1</payment_type>"
                    + "<_input_charset>utf-8</_input_charset><sign_type>RSA</sign_type><alipay></alipay></notify>")
                    .toString();
        }
        if (a != null && key.equals("1/0002")) {
            order(a, "wechat", fee, "unpaid", id);
            return new Reply(0, "订单已生成，等待支付").c("<notify><partnerId>LOCAL_PARTNER</partnerId><mch_id>LOCAL_MCH"
                    + "</mch_id><noncestr>" + UUID.randomUUID().toString().replace("-", "") + "</noncestr><body>话费充值"
                    + "</body><notify_url>" + notifyUrl + "</notify_url><out_trade_no>" + id + "</out_trade_no>"
                    + "<spbill_create_ip>127.0.0.1</spbill_create_ip><total_fee>" + esc(fee) + "</total_fee>"
                    + "<trade_type>APP</trade_type><timestamp>" + System.currentTimeMillis() / 1000 + "</timestamp>"
                    + "<app_key></app_key><api_key></api_key></notify>").toString();
        }
        order(a, key, fee, "refused", id);
        return new Reply(-1, "充值未成功：订单未支付").toString();
    }

    private String unionpay(Store.Account a, Map<String, String> p) {
        String[] pc = pc(p, "*").split("\\*");
        String id = store.newId();
        order(store.find(pc[0]), "unionpay", pc[pc.length - 1], "unpaid", id);
        return new Reply(0, "").a("trade_no", id).toString();
    }

    // ---------------------------------------------------------------- recharge offers, other cards, bank transfer

    /** The recharge list's offers (CardListTask): name, function id, amount in yuan. */
    private String chargeItems() {
        StringBuilder sb = new StringBuilder();
        for (int v : new int[] {30, 50, 100})
            sb.append(el("item", "name", "充" + v + "元", "fnid", "F" + v, "money", v));
        return new Reply(0, "").c(sb.toString()).toString();
    }

    /** The other card types (CardListQueryTask), each with the fields of its form; none for others' accounts. */
    private String otherCards(Map<String, String> p) {
        if ("1".equals(p.get("ct")))
            return new Reply(0, "暂无可为他人充值的卡类").toString();
        return new Reply(0, "").c("<card" + attrs("title", "3", "summary", "电信充值卡", "code", "3") + ">"
                + el("field", "name", "卡号", "key", "cardno", "confirm", 1) + el("field", "name", "密码", "key", "cardpwd",
                "confirm", 0) + "</card><card" + attrs("title", "4", "summary", "游戏点卡", "code", "4") + ">"
                + el("field", "name", "卡号", "key", "cardno", "confirm", 0) + el("field", "name", "密码", "key", "cardpwd",
                "confirm", 0) + "</card>").toString();
    }

    private static final Map<String, String> TRANSFER = new HashMap<String, String>();
    static {
        TRANSFER.put("17259", "拨打银行电话银行，转账到下列任一账户，再发送转账通知。");
        TRANSFER.put("17260", "在银行柜台或ATM转账到下列任一账户，再发送转账通知。");
        TRANSFER.put("17258", "登录网上银行转账到下列任一账户，再发送转账通知。");
    }

    /** Bank transfer texts (TransAccRequest): id 17261 the accounts to pay into, the others a how-to. */
    private String transferInfo(Map<String, String> p) {
        if ("17261".equals(p.get("id")))
            return new Reply(0, "").c(el("account", "bank", "中国工商银行", "number", "6222 0000 0000 0001", "type", "对公账户")
                    + el("account", "bank", "中国建设银行", "number", "6217 0000 0000 0002", "type", "对公账户")).toString();
        String text = TRANSFER.get(p.get("id"));
        return text == null ? new Reply(-1, "没有这项转账说明").toString() : new Reply(0, "").c("<content>" + esc(text)
                + "</content>").toString();
    }

    /** A transfer notice (SendTransRequest "bank,account,amount") is kept as an order waiting for the money. */
    private String transferNotice(Store.Account a, Map<String, String> p) {
        String[] n = pc(p, ",").split(",");
        if (n.length < 3 || store.find(n[1]) == null)
            return new Reply(-1, "充值账号不存在，请核对后重新发送").toString();
        order(store.find(n[1]), "transfer:" + n[0], n[2], "notified", store.newId());
        return new Reply(0, "转账通知已收到，款项到账后为账号" + n[1] + "充值" + n[2] + "元").toString();
    }

    /** Binds the phone number pn to the account (PhoneRequest; BindPhoneRequest in two steps). */
    private String bindPhone(Store.Account a, Map<String, String> p) {
        String phone = p.get("pn");
        if (phone == null || phone.length() != 11)
            return new Reply(-1, "手机号码格式不正确").toString();
        Store.Account owner = store.find(phone);
        if (owner != null && owner != a)
            return new Reply(-1, "该手机号已绑定其他账号").toString();
        // BindPhoneRequest: st=0 asks for the SMS code (none is sent), st=1 binds with it (any six digits)
        if ("0".equals(p.get("st")))
            return new Reply(0, "验证码已发送，请注意查收").toString();
        if ("1".equals(p.get("st")) && (p.get("vc") == null || p.get("vc").length() != 6))
            return new Reply(-1, "验证码错误").toString();
        synchronized (store) {
            a.phone = phone;
        }
        return new Reply(0, "绑定成功").a("phone", phone).toString();
    }

    /**
     * "Show my number" (NumberDisplayTask): st=3 asks for the state (res 1 on, 0 off); st 0 or 1 is
     * the state the app shows, which the server turns over (res 0: done).
     */
    private String numberDisplay(Store.Account a, Map<String, String> p) {
        int st = num(p.get("st"), 3);
        synchronized (store) {
            if (st == 3)
                return new Reply(0, "").a("res", showNumber.contains(a.account) ? "1" : "0").toString();
            if (st == 1)
                showNumber.remove(a.account);
            else
                showNumber.add(a.account);
        }
        return new Reply(0, "").a("res", "0").toString();
    }

    private String business(Store.Account a) {
        StringBuilder sb = new StringBuilder("<business>");
        synchronized (store) {
            for (Map.Entry<String, String> s : SERVICES.entrySet()) {
                String until = a.services.get(s.getKey());
                sb.append(el("busi", "busiid", s.getKey(), "businame", s.getValue(), "issub", until == null ? 0 : 1,
                        "exiredate", until == null ? "" : until));
            }
        }
        return new Reply(0, "").a("account", a.account).a("phone", a.phone).a("levelmoney", Store.yuan(store.total(a)))
                .a("userLevel", a.level).a("presentmoney", Store.yuan(a.present)).a("userlevelnum", a.level)
                .c(sb.append("</business>").toString()).toString();
    }

    /** Opens (or extends) member service busiid for value months, paid from the balance; -12 when it is too low. */
    private String openService(Store.Account a, Map<String, String> p) {
        String id = p.get("busiid");
        if (id == null)
            synchronized (shownService) {
                id = shownService.get(a.account);
            }
        int months = num(p.get("value"), 0);
        if (!SERVICES.containsKey(id) || months <= 0)
            return new Reply(-1, "没有这项业务").toString();
        synchronized (store) {
            if (!store.debit(a, months * SERVICE_MONTH_PRICE, SERVICES.get(id)))
                return new Reply(-12, "余额不足，请先充值").a("leavemoney", Store.yuan(store.total(a))).toString();
            java.util.Calendar until = java.util.Calendar.getInstance();
            try {
                Date paid = a.services.containsKey(id) ? new SimpleDateFormat("yyyy-MM-dd").parse(a.services.get(id)) : null;
                if (paid != null && paid.after(until.getTime()))
                    until.setTime(paid);
            } catch (java.text.ParseException e) {
                // starts today
            }
            until.add(java.util.Calendar.MONTH, months);
            a.services.put(id, new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
            return new Reply(0, SERVICES.get(id) + "开通成功").a("exiredate", a.services.get(id))
                    .a("leavemoney", Store.yuan(store.total(a))).a("isfax", 0).toString();
        }
    }

    // ---------------------------------------------------------------- 查询流量: the account's carrier and brand

    /** The brands of carrier 1 (中国移动) and 2 (中国联通). */
    private static final String[][] BRANDS = {{"全球通", "动感地带", "神州行"}, {"世界风", "新势力", "如意通"}};

    /** CarrierQuery "province:p|carrier:c|brand:b": kept for the account when the brand is one of that carrier's. */
    private String carrier(Store.Account a, Map<String, String> p) {
        Map<String, String> f = fields(pc(p, "brand:"));
        int code = num(f.get("carrier"), 0);
        if (code != 1 && code != 2)
            return new Reply(-1, "请先选择运营商").toString();
        if (!Arrays.asList(BRANDS[code - 1]).contains(f.get("brand")))
            return new Reply(-1, "请选择" + (code == 1 ? "中国移动" : "中国联通") + "的品牌").toString();
        synchronized (store) {
            a.carrier = new String[] {f.get("province"), String.valueOf(code), f.get("brand")};
        }
        return new Reply(0, "已设置为" + f.get("brand")).toString();
    }

    // ---------------------------------------------------------------- IM accounts

    /** The account an IM login or addressee names: an account, a phone, a token handed out, or an encoded "account,...". */
    synchronized String imAccount(String value) {
        if (value == null)
            return null;
        Store.Account a = store.find(value);
        if (a == null && tokens.containsKey(value))
            a = store.find(tokens.get(value));
        if (a == null)
            a = store.find(ap(value, "").split(",", -1)[0]);
        return a == null ? null : a.account;
    }

    synchronized String imToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    // ---------------------------------------------------------------- helpers

    /** ap in clear: the form that names a known account, else the one the command uses (ENCODE_ONLY). */
    private String ap(String value, String key) {
        String enc = open(value, true), plain = open(value, false);
        if (store.find(enc.split(",", -1)[0]) != null)
            return enc;
        if (store.find(plain.split(",", -1)[0]) != null)
            return plain;
        return ENCODE_ONLY.contains(key) ? plain : enc;
    }

    /** pc in clear: encode(encrypt(x)), or encode(x) when only that form holds the marker. */
    private static String pc(Map<String, String> p, String marker) {
        String enc = open(p.get("pc"), true);
        if (enc.contains(marker))
            return enc;
        String plain = open(p.get("pc"), false);
        return plain.contains(marker) ? plain : enc;
    }

    /** ap/pc in clear, through the app's encoder; a value it cannot decode is taken as it is. */
    static String open(String value, boolean encrypted) {
        if (value == null || value.length() == 0)
            return "";
        String decoded;
        try {
            decoded = AcInfoEncoder.decode(value);
        } catch (RuntimeException e) {
            return value;
        }
        if (encrypted) {
            try {
                String clear = AcInfoEncoder.decrypt(decoded);
                if (clear != null)
                    return clear;
            } catch (RuntimeException e) {
                // only encoded
            }
        }
        return decoded == null ? value : decoded;
    }

    /** "account:a|name:n" as a map. */
    private static Map<String, String> fields(String pc) {
        Map<String, String> m = new HashMap<String, String>();
        for (String part : pc.split("\\|"))
            if (part.indexOf(':') > 0)
                m.put(part.substring(0, part.indexOf(':')), part.substring(part.indexOf(':') + 1));
        return m;
    }

    private static void parse(String query, Map<String, String> p) {
        if (query == null)
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0)
                continue;
            String name = pair.substring(0, eq);
            // ap and pc come straight from the encoder: a '+' in them is no space
            boolean plus = !name.equals("ap") && !name.equals("pc");
            p.put(name, unescape(pair.substring(eq + 1), plus));
        }
    }

    private static String unescape(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '%' && i + 2 < s.length() && isHex(s, i + 1)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (ch == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(ch).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return Character.digit(s.charAt(i), 16) >= 0 && Character.digit(s.charAt(i + 1), 16) >= 0;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;)
            out.write(b, 0, n);
        return out.toByteArray();
    }

    static String esc(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String attrs(Object... kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2)
            sb.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
        return sb.toString();
    }

    private static String el(String name, Object... kv) {
        return "<" + name + attrs(kv) + "/>";
    }

    /** <response error="N" description="..." attrs>children</response> */
    private static final class Reply {
        private final StringBuilder head = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response");
        private final StringBuilder children = new StringBuilder();

        Reply(int error, String description) {
            head.append(attrs("error", error, "description", description));
        }

        Reply a(String name, Object value) {
            head.append(attrs(name, value));
            return this;
        }

        Reply c(String xml) {
            children.append(xml);
            return this;
        }

        public String toString() {
            return head + ">" + children + "</response>";
        }
    }
}
