// Stand-in for the pjsua native SIP library: the credentials of a SIP account.
package org.pjsip.pjsua;

public class pjsip_cred_info {
	pj_str_t realm;
	pj_str_t username;
	int data_type;
	pj_str_t data;

	public void setRealm(pj_str_t realm) {
		this.realm = realm;
	}

	public void setUsername(pj_str_t username) {
		this.username = username;
	}

	public void setData_type(int data_type) {
		this.data_type = data_type;
	}

	public void setData(pj_str_t data) {
		this.data = data;
	}
}
