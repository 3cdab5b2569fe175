/*
 * Parses a login reply: BaseResponse reads the header, then the TOKEN string is read from the
 * optional PARM object.
 */
package alvoVan.max.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponse extends BaseResponse {

    /**
     * Created at construction, so mParm is not null even when PARM or TOKEN is missing; token then
     * stays null.
     */
    private LoginParm mParm = new LoginParm();

    public LoginResponse(final JSONObject json) {
        super(json);
        if (json.has("PARM")) {
            // A PARM value that is not an object throws here and is printed; the header fields
            // already parsed by super are kept.
            try {
                final JSONObject parmObj = json.getJSONObject("PARM");
                if (parmObj.has("TOKEN")) {
                    this.mParm.token = parmObj.getString("TOKEN");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String toString() {
        return "LoginResponse [mParm=" + mParm + " " + super.toString() + "]";
    }

    private final class LoginParm {
        public String token;

        @Override
        public final String toString() {
            return "Parm [token=" + token + "]";
        }

    }

}
