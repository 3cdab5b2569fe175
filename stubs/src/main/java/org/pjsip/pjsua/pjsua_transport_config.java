// Stand-in for the pjsua native SIP library: settings of a SIP or RTP transport.
package org.pjsip.pjsua;

public class pjsua_transport_config {
	pj_str_t bound_addr;
	long port;

	public void setBound_addr(pj_str_t bound_addr) {
		this.bound_addr = bound_addr;
	}

	public void setPort(long port) {
		this.port = port;
	}
}
