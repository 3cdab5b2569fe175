package zalronor.max.voip;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.remote.VoipServiceStub;

/**
 * The service's binder: the app (VoipProxy) reaches the SIP service through it.
 */
final class ServiceBinder extends VoipServiceStub {
	final VoipService service;

	ServiceBinder(VoipService service) {
		this.service = service;
	}

	@Override
	public boolean isRegistered() {
		return service.isLibraryLoaded();
	}

	@Override
	public boolean isInCall() {
		return service.isOnline();
	}

	@Override
	public boolean hasActiveCall() {
		return service.isInCall();
	}

	@Override
	public int register(int mode) {
		return service.login(mode == 1) ? 0 : -1;
	}

	@Override
	public void hangUpAll() {
		service.loginAsync();
	}

	// The password is the account's: the SIP login already holds it; the call goes to the
	// account's SIP server.
	@Override
	public int makeCall(String number, String password) {
		return service.makeCall(number, UserSession.getSipServer());
	}

	@Override
	public int answerCall() {
		return service.answerCall();
	}

	@Override
	public int hangUp(int code) {
		return service.hangupCall();
	}

	@Override
	public void shutdown() {
		service.stopSelf();
	}
}
