// Stand-in for the pjsua native SIP library: the SWIG director class whose methods the library calls back.
// Subclass it and hand it to pjsua.setCallbackObject; the stand-in calls it on the main looper.
package org.pjsip.pjsua;

public class Callback {
	public void on_call_state(int call_id, pjsip_event e) {
	}

	public void on_call_media_state(int call_id) {
	}

	public void on_reg_state(int acc_id) {
	}
}
