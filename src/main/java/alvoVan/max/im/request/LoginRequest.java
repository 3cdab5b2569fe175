package alvoVan.max.im.request;

import org.json.JSONException;

/**
 * The IM login packet sent once the socket connects; the server answers with an "ack".
 */
public final class LoginRequest extends RequestPacket {

    public LoginRequest(String image) {
        super("login");
        try {
            parm.put("IMAGE", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
