// Stand-in for the pjsua native SIP library: the event that caused a call state change.
package org.pjsip.pjsua;

public class pjsip_event {
}
