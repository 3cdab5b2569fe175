// Stand-in for the pjsua native SIP library: SIP status codes (only the one the stand-in answers).
package org.pjsip.pjsua;

public enum pjsip_status_code {
	PJSIP_SC_OK(200);

	private final int value;

	pjsip_status_code(int value) {
		this.value = value;
	}

	public int swigValue() {
		return value;
	}
}
