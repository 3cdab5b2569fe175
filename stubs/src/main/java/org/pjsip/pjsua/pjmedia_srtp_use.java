// Stand-in for the pjsua native SIP library: whether calls use SRTP.
package org.pjsip.pjsua;

public enum pjmedia_srtp_use {
	PJMEDIA_SRTP_DISABLED
}
