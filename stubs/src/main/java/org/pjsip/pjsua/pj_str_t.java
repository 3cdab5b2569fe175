// Stand-in for the pjsua native SIP library: pj_str_t, the library's string.
package org.pjsip.pjsua;

public class pj_str_t {
	private String ptr;

	public pj_str_t() {
	}

	pj_str_t(String s) {
		ptr = s;
	}

	public String getPtr() {
		return ptr;
	}
}
