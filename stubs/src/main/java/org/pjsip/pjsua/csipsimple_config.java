// Stand-in for the pjsua native SIP library: CSipSimple's extra library settings (none used here).
package org.pjsip.pjsua;

public class csipsimple_config {
}
