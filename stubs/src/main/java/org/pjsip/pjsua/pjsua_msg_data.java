// Stand-in for the pjsua native SIP library: extra headers/body of an outgoing SIP message.
package org.pjsip.pjsua;

public class pjsua_msg_data {
}
