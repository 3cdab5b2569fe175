// Stand-in for the pjsua native SIP library: media (audio) settings; the stand-in plays no audio.
package org.pjsip.pjsua;

public class pjsua_media_config {
	long channel_count;
	int has_ioqueue;
	int no_vad;

	public void setChannel_count(long channel_count) {
		this.channel_count = channel_count;
	}

	public void setHas_ioqueue(int has_ioqueue) {
		this.has_ioqueue = has_ioqueue;
	}

	public void setNo_vad(int no_vad) {
		this.no_vad = no_vad;
	}
}
