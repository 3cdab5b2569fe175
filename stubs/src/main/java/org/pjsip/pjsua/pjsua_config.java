// Stand-in for the pjsua native SIP library: the library's main settings.
package org.pjsip.pjsua;

public class pjsua_config {
	pjsua_callback cb;
	pj_str_t user_agent;
	long thread_cnt;
	pjmedia_srtp_use use_srtp;
	long nameserver_count;
	long stun_srv_cnt;
	private pj_str_t[] stun_srv = new pj_str_t[8];

	public void setCb(pjsua_callback cb) {
		this.cb = cb;
	}

	public void setUser_agent(pj_str_t user_agent) {
		this.user_agent = user_agent;
	}

	public void setThread_cnt(long thread_cnt) {
		this.thread_cnt = thread_cnt;
	}

	public void setUse_srtp(pjmedia_srtp_use use_srtp) {
		this.use_srtp = use_srtp;
	}

	public void setNameserver_count(long nameserver_count) {
		this.nameserver_count = nameserver_count;
	}

	public void setStun_srv_cnt(long stun_srv_cnt) {
		this.stun_srv_cnt = stun_srv_cnt;
	}

	public pj_str_t[] getStun_srv() {
		return stun_srv;
	}

	public void setStun_srv(pj_str_t[] stun_srv) {
		this.stun_srv = stun_srv;
	}
}
