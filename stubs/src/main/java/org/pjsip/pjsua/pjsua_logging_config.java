// Stand-in for the pjsua native SIP library: logging settings.
package org.pjsip.pjsua;

public class pjsua_logging_config {
	long console_level;
	long level;
	int msg_logging;

	public void setConsole_level(long console_level) {
		this.console_level = console_level;
	}

	public void setLevel(long level) {
		this.level = level;
	}

	public void setMsg_logging(int msg_logging) {
		this.msg_logging = msg_logging;
	}
}
