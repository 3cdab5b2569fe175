package alvoVan.max.im.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet for the IM socket. toString() is the exact text written: a JSON object with the header
 * keys VER, TYPE, SEQ and the parameters under PARM, ended by '\0' like the server's messages.
 */
public class RequestPacket {

    private static int nextSeq = 1;

    private final String type;
    private final int seq;
    protected final JSONObject parm = new JSONObject();

    protected RequestPacket(String type) {
        this.type = type;
        synchronized (RequestPacket.class) {
            this.seq = nextSeq++;
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("VER", "1");
            json.put("TYPE", type);
            json.put("SEQ", String.valueOf(seq));
            json.put("PARM", parm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString() + "\0";
    }
}
