// Stand-in for the SWIG-generated constants of the pjsua native SIP library (CSipSimple's org.pjsip.pjsua bindings).
package org.pjsip.pjsua;

public interface pjsuaConstants {
	int PJ_SUCCESS = 0;
	int PJ_TRUE = 1;
	int PJ_FALSE = 0;
	// pj_status_t of an invalid argument (unknown call or account id)
	int PJ_EINVAL = 70004;
	pjsua_callback WRAPPER_CALLBACK_STRUCT = new pjsua_callback();
}
