package alvoVan.max.im.message;

import alvoVan.max.im.request.RequestPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat text sent over the IM socket to another account: PARM.TO is the addressee and PARM.BODY
 * a JSON string holding msgTxt, the form in which the server pushes it on (push.message).
 */
public final class ImMessage extends RequestPacket {

    private final String content;

    public ImMessage(String to, String content) {
        super("send.message");
        this.content = content;
        try {
            parm.put("TO", to);
            parm.put("BODY", new JSONObject().put("msgTxt", content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A voice message: BODY also holds audioFileUrl, the address of the uploaded sound. */
    public ImMessage(String to, String content, String audioFileUrl) {
        super("send.message");
        this.content = content;
        try {
            parm.put("TO", to);
            parm.put("BODY", new JSONObject().put("msgTxt", content).put("audioFileUrl", audioFileUrl).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getContent() {
        return content;
    }
}
