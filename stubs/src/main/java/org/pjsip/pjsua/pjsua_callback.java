// Stand-in for the pjsua native SIP library: the C callback table that forwards to the Java Callback object.
package org.pjsip.pjsua;

public class pjsua_callback {
}
