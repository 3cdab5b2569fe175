// Stand-in for the pjsua native SIP library: media state of a call.
package org.pjsip.pjsua;

public enum pjsua_call_media_status {
	PJSUA_CALL_MEDIA_NONE, PJSUA_CALL_MEDIA_ACTIVE, PJSUA_CALL_MEDIA_REMOTE_HOLD
}
