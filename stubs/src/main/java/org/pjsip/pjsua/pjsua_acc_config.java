// Stand-in for the pjsua native SIP library: the settings of a SIP account.
package org.pjsip.pjsua;

public class pjsua_acc_config {
	pj_str_t id;
	pj_str_t reg_uri;
	long reg_timeout;
	long ka_interval;
	pjmedia_srtp_use use_srtp;
	long proxy_cnt;
	int transport_id;
	int register_on_acc_add;
	long cred_count;
	private final pjsip_cred_info cred_info = new pjsip_cred_info();

	public void setId(pj_str_t id) {
		this.id = id;
	}

	public void setReg_uri(pj_str_t reg_uri) {
		this.reg_uri = reg_uri;
	}

	public void setReg_timeout(long reg_timeout) {
		this.reg_timeout = reg_timeout;
	}

	public void setKa_interval(long ka_interval) {
		this.ka_interval = ka_interval;
	}

	public void setUse_srtp(pjmedia_srtp_use use_srtp) {
		this.use_srtp = use_srtp;
	}

	public void setProxy_cnt(long proxy_cnt) {
		this.proxy_cnt = proxy_cnt;
	}

	public void setTransport_id(int transport_id) {
		this.transport_id = transport_id;
	}

	public void setRegister_on_acc_add(int register_on_acc_add) {
		this.register_on_acc_add = register_on_acc_add;
	}

	public void setCred_count(long cred_count) {
		this.cred_count = cred_count;
	}

	public pjsip_cred_info getCred_info() {
		return cred_info;
	}
}
