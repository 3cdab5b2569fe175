/*
 * Local replacement of the operator's server: its IM socket (what alvoVan.max.socket talks to).
 * TCP; each packet is a JSON object (the client's may be ended by '\0', a newline or nothing; the
 * server ends each of its own with '\0'). A login packet (TYPE containing "login", PARM with the
 * account, or the IMAGE / TOKEN the HTTP login handed out) is answered
 * {"TYPE":"ack","CODE":0,"PARM":{"TOKEN":...}}; any other packet with PARM.TO is a message, sent
 * to the addressee as {"TYPE":"push.message","PARM":{"FROM","TAG","TYPE","BODY"}} and kept until
 * the addressee connects when it is offline.
 */
package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ImServer implements Runnable {

    private final LocalServer server;
    private final ServerSocket socket;
    private final Map<String, Client> online = new HashMap<String, Client>();
    private final Map<String, List<String>> waiting = new HashMap<String, List<String>>();
    private int seq = 1;
    private final Thread acceptThread;

    ImServer(LocalServer server, int port) throws IOException {
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this, "im-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    /** Returns once the port is free: the socket is only released when the accept thread has left accept(). */
    void stop() {
        try {
            socket.close();
            acceptThread.join(2000);
        } catch (IOException e) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            for (Client c : online.values())
                c.close();
            online.clear();
        }
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Client c = new Client(socket.accept());
                Thread t = new Thread(c, "im-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Sends one packet, or keeps it until the account connects. */
    private synchronized void deliver(String account, JSONObject packet) {
        String frame = frame(packet.toString());
        Client c = online.get(account);
        if (c == null || !c.write(frame)) {
            List<String> l = waiting.get(account);
            if (l == null)
                waiting.put(account, l = new ArrayList<String>());
            l.add(frame);
        }
    }

    private synchronized void online(String account, Client c) {
        Client old = online.put(account, c);
        if (old != null && old != c)
            old.close();
        List<String> l = waiting.remove(account);
        if (l != null)
            for (String frame : l)
                c.write(frame);
    }

    private synchronized void offline(String account, Client c) {
        if (account != null && online.get(account) == c)
            online.remove(account);
    }

    private synchronized JSONObject header(String type, String seqText, int code) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("VER", "1");
        o.put("TYPE", type);
        o.put("SEQ", seqText != null ? seqText : String.valueOf(seq++));
        o.put("CODE", code);
        return o;
    }

    /** One packet: its JSON and the \0 that ends it. */
    private static String frame(String json) {
        return json + '\0';
    }

    private final class Client implements Runnable {
        private final Socket s;
        private OutputStream out;
        private String account;

        Client(Socket s) {
            this.s = s;
        }

        synchronized boolean write(String frame) {
            try {
                out.write(frame.getBytes("UTF-8"));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
            }
        }

        public void run() {
            StringBuilder buf = new StringBuilder();
            try {
                out = s.getOutputStream();
                InputStream in = s.getInputStream();
                byte[] b = new byte[4096];
                java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();
                int n;
                while ((n = in.read(b)) > 0) {
                    pending.write(b, 0, n);
                    byte[] all = pending.toByteArray();
                    int end = all.length - 1;
                    while (end >= 0 && all[end] != '}')
                        end--;
                    if (end < 0)
                        continue;
                    // '}' is never part of a multi-byte character: decode up to it, keep the rest
                    buf.append(new String(all, 0, end + 1, "UTF-8"));
                    pending.reset();
                    pending.write(all, end + 1, all.length - end - 1);
                    for (String packet; (packet = next(buf)) != null;)
                        packet(packet);
                }
            } catch (IOException e) {
                // gone
            }
            offline(account, this);
            close();
        }

        /** Takes the first whole JSON object out of buf (text outside objects is dropped). */
        private String next(StringBuilder buf) {
            int start = buf.indexOf("{");
            if (start < 0) {
                buf.setLength(0);
                return null;
            }
            int depth = 0;
            boolean str = false;
            for (int i = start; i < buf.length(); i++) {
                char ch = buf.charAt(i);
                if (str) {
                    if (ch == '\\')
                        i++;
                    else if (ch == '"')
                        str = false;
                } else if (ch == '"') {
                    str = true;
                } else if (ch == '{') {
                    depth++;
                } else if (ch == '}' && --depth == 0) {
                    String packet = buf.substring(start, i + 1);
                    buf.delete(0, i + 1);
                    return packet;
                }
            }
            return null;
        }

        private void packet(String text) {
            try {
                JSONObject o = new JSONObject(text);
                String type = o.optString("TYPE", "");
                String seqText = o.has("SEQ") ? o.optString("SEQ") : null;
                JSONObject parm = o.optJSONObject("PARM");
                if (parm == null)
                    parm = o;
                if (type.toLowerCase().contains("login")) {
                    String who = server.imAccount(first(parm, "ACCOUNT", "IMAGE", "UID", "FROM", "TOKEN"));
                    JSONObject ack;
                    if (who == null) {
                        ack = header("ack", seqText, -1003);
                        ack.put("ERR", "账号错误");
                    } else {
                        ack = header("ack", seqText, 0);
                        ack.put("PARM", new JSONObject().put("TOKEN", server.imToken(who)));
                    }
                    write(frame(ack.toString()));
                    if (who != null) {
                        account = who;
                        online(who, this);
                    }
                    return;
                }
                String to = first(parm, "TO", "to");
                if (account == null || to == null)
                    return;
                String body;
                Object raw = parm.opt("BODY");
                if (raw instanceof String)
                    body = (String) raw;
                else if (raw != null)
                    body = raw.toString();
                else
                    body = new JSONObject().put("msgTxt", first(parm, "msgTxt", "TEXT", "CONTENT")).toString();
                JSONObject push = header("push.message", null, 0);
                push.put("PARM", new JSONObject().put("FROM", account).put("TAG", parm.optString("TAG", ""))
                        .put("TYPE", parm.optString("TYPE", "text")).put("BODY", body));
                deliver(server.imAccount(to) != null ? server.imAccount(to) : to, push);
            } catch (JSONException e) {
                // not a packet
            }
        }
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys)
            if (o.has(k) && o.optString(k).length() > 0)
                return o.optString(k);
        return null;
    }
}
