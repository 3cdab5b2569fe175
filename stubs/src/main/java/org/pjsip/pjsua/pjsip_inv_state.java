// Stand-in for the pjsua native SIP library: states of a call (INVITE session).
package org.pjsip.pjsua;

public enum pjsip_inv_state {
	PJSIP_INV_STATE_NULL, PJSIP_INV_STATE_CALLING, PJSIP_INV_STATE_INCOMING, PJSIP_INV_STATE_CONFIRMED, PJSIP_INV_STATE_DISCONNECTED
}
