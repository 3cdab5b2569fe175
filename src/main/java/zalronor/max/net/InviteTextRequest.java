package zalronor.max.net;

import android.os.Handler;

import alvoVan.max.request.AppDetailRequest;

/**
 * The server's invite text: the share details of an item ("5" is the invite) asked on 7/0017,
 * answered to the handler with the caller's what; content is the SMS text, description its lines.
 */
public class InviteTextRequest extends AppDetailRequest {

	public InviteTextRequest(Handler handler, String id, int what) {
		super(handler, id);
		this.interfaceCode = what;
	}
}
