package zalronor.max.voip;

import android.os.AsyncTask;

/**
 * Logs the account in to the SIP server off the main thread; the parameter 1 turns the SIP log on,
 * as does VoipService.openLog.
 */
final class NetworkTask extends AsyncTask<Integer, Void, Boolean> {
	final VoipService service;

	NetworkTask(VoipService service) {
		this.service = service;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return service.login(params[0] == 1 || VoipService.debugLog);
	}
}
