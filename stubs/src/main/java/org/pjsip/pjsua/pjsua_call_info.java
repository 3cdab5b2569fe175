// Stand-in for the pjsua native SIP library: what pjsua.call_get_info reports about a call.
package org.pjsip.pjsua;

public class pjsua_call_info {
	pjsip_inv_state state;
	int last_status_code;
	pj_str_t remote_info;
	pjsua_call_media_status media_status;
	int conf_slot;

	public pjsip_inv_state getState() {
		return state;
	}

	public int getLast_status_code() {
		return last_status_code;
	}

	public pj_str_t getRemote_info() {
		return remote_info;
	}

	public pjsua_call_media_status getMedia_status() {
		return media_status;
	}

	public int getConf_slot() {
		return conf_slot;
	}
}
