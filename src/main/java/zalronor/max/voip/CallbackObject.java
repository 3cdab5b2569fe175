package zalronor.max.voip;

import org.pjsip.pjsua.Callback;
import org.pjsip.pjsua.pjsip_event;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsua_acc_info;

/**
 * What the SIP library reports back, passed on to the service: call state and media changes, and
 * the registration's status code.
 */
final class CallbackObject extends Callback {
	final VoipService service;

	CallbackObject(VoipService service) {
		this.service = service;
	}

	@Override
	public void on_call_state(int callId, pjsip_event e) {
		service.onCallState(callId);
	}

	@Override
	public void on_call_media_state(int callId) {
		service.onCallMediaState(callId);
	}

	@Override
	public void on_reg_state(int accId) {
		pjsua_acc_info info = new pjsua_acc_info();
		pjsua.acc_get_info(accId, info);
		service.onRegState(info.getStatus().swigValue());
	}
}
