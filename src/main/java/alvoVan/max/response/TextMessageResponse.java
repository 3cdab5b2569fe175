/*
 * Parses an incoming chat message reply. BaseResponse reads the header, then the PARM object
 * supplies FROM, TAG, TYPE and BODY. BODY is itself parsed as a JSON string to pull out the
 * message text and an audio file address. Each PARM field has its own try block, so a bad FROM
 * does not stop TAG, TYPE or BODY from being read. Only the sender, the text and the audio address
 * are exposed through getters.
 */
package alvoVan.max.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextMessageResponse extends BaseResponse implements Serializable {

    /**
     * Created at construction, so a reply without PARM leaves only its fields null, not mParm
     * itself.
     */
    private TextMessageParm mParm = new TextMessageParm();
    private String msgText;// 信息的内容
    private String audioUrl;// 语音文件的地址

    public TextMessageResponse(final JSONObject json) {
        super(json);
        if (json.has("PARM")) {
            // BODY 是一个 JSON 字符串,可能包含 msgTxt 和 audioFileUrl

            try {
                // The outer try catches a PARM that is not an object; the inner blocks keep one
                // field's failure from affecting the others.
                final JSONObject parmObj = json.getJSONObject("PARM");

                try {
                    if (parmObj.has("FROM")) {
                        this.mParm.from = parmObj.getString("FROM");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                try {
                    if (parmObj.has("TAG")) {
                        this.mParm.tag = parmObj.getString("TAG");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (parmObj.has("TYPE")) {
                        this.mParm.type = parmObj.getString("TYPE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (parmObj.has("BODY")) {

                        // The raw BODY is stored before it is parsed, so if it is not valid JSON
                        // the string is kept while audioUrl and msgText stay null.
                        this.mParm.body = parmObj.getString("BODY");

                        JSONObject openJsonObject = new JSONObject(
                                this.mParm.body);

                        if (openJsonObject.has("audioFileUrl")) {
                            this.audioUrl = openJsonObject
                                    .getString("audioFileUrl");
                        }

                        if (openJsonObject.has("msgTxt")) {
                            this.msgText = openJsonObject.getString("msgTxt");

                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    public final String getFrom() {
        // Returns null, not an empty string, when FROM was absent, because mParm is set at
        // construction.
        return mParm != null ? mParm.from : "";
    }

    public final String getMsgText() {
        return msgText;
    }

    public final String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public final String toString() {
        return "TextMessageResponse [mParm=" + mParm + " " + super.toString()
                + "]";
    }

    /**
     * Holds the raw PARM strings; only from is read outside toString, through getFrom.
     */
    private final class TextMessageParm implements Serializable {
        String from;
        String tag;
        String type;
        String body;

        @Override
        public final String toString() {
            return "Parm [from=" + from + ", tag=" + tag + ", type=" + type
                    + ", body=" + body + "]";
        }

    }
}
