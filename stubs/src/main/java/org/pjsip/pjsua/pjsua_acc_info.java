// Stand-in for the pjsua native SIP library: what pjsua.acc_get_info reports about an account,
// read by a Callback in on_reg_state to learn the registration's status code.
package org.pjsip.pjsua;

public class pjsua_acc_info {
	pjsip_status_code status;

	public pjsip_status_code getStatus() {
		return status;
	}
}
