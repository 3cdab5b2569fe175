/*
 * Parses the common header fields VER, TYPE, SEQ, CODE and ERR of a JSON reply into a serializable
 * object, which subclasses extend with their own PARM parsing. Each field is read only when its
 * key is present. All reads share one try block, so a read that throws is printed and leaves that
 * field and the ones after it unset.
 */
package alvoVan.max.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements Serializable {

    private String ver;
    private String type;
    private String seq;
    /**
     * Stays -1 when CODE is absent or unreadable, so isSuccess reports false for such replies.
     */
    private Integer code = -1;
    private String err;

    public BaseResponse(final JSONObject json) {

        try {

            if (json.has("VER")) {
                this.ver = json.getString("VER");
            }

            if (json.has("TYPE")) {
                this.type = json.getString("TYPE");
            }

            if (json.has("SEQ")) {
                this.seq = json.getString("SEQ");
            }

            if (json.has("CODE")) {
                this.code = json.getInt("CODE");
            }

            if (json.has("ERR")) {
                this.err = json.getString("ERR");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when the server sent CODE 0; for example, a reply without CODE keeps -1 and yields
     * false.
     */
    public final boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse" +
                " [ver=" + ver +
                ", type=" + type +
                ", seq=" + seq +
                ", code=" + code +
                ", err=" + err + "]";
    }

}
