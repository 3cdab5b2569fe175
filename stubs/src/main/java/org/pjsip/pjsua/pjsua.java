// Stand-in for the pjsua native SIP library (CSipSimple's SWIG class org.pjsip.pjsua.pjsua, libuajni.so).
// Every call reports success. No network and no audio: a registration is answered 200 OK, an
// outgoing call rings and is answered after ANSWER_DELAY_MS, and a hang-up ends it; each change
// reaches the Callback object on the main looper, as the native library's worker thread would.
package org.pjsip.pjsua;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class pjsua implements pjsuaConstants {
	static final long REGISTER_DELAY_MS = 200L;
	static final long ANSWER_DELAY_MS = 1000L;

	private static Callback callback;
	private static final Map<Integer, pjsip_status_code> accounts = new HashMap<Integer, pjsip_status_code>();
	private static final Map<Integer, pjsua_call_info> calls = new HashMap<Integer, pjsua_call_info>();
	private static int nextAccountId = 0;
	private static int nextCallId = 0;

	// Loads libuajni.so, in place of the app's System.load of it: the library is these Java classes,
	// so only the file the app found is checked, as System.load would fail on a missing one.
	public static void load(String path) {
		if (!new java.io.File(path).exists()) {
			throw new UnsatisfiedLinkError("Can't load library: " + path);
		}
	}

	public static int create() {
		return PJ_SUCCESS;
	}

	public static void setCallbackObject(Callback cb) {
		callback = cb;
	}

	public static void config_default(pjsua_config cfg) {
	}

	public static void logging_config_default(pjsua_logging_config cfg) {
	}

	public static void media_config_default(pjsua_media_config cfg) {
	}

	public static void csipsimple_config_default(csipsimple_config cfg) {
	}

	public static int csipsimple_init(pjsua_config cfg, pjsua_logging_config log_cfg, pjsua_media_config media_cfg, csipsimple_config spf_cfg) {
		return PJ_SUCCESS;
	}

	public static synchronized int csipsimple_destroy() {
		accounts.clear();
		calls.clear();
		return PJ_SUCCESS;
	}

	public static void transport_config_default(pjsua_transport_config cfg) {
	}

	public static int transport_create(pjsip_transport_type_e type, pjsua_transport_config cfg, int[] p_id) {
		p_id[0] = 0;
		return PJ_SUCCESS;
	}

	public static int media_transports_create(pjsua_transport_config cfg) {
		return PJ_SUCCESS;
	}

	public static int start() {
		return PJ_SUCCESS;
	}

	public static pj_str_t pj_str_copy(String s) {
		return new pj_str_t(s);
	}

	public static void acc_config_default(pjsua_acc_config cfg) {
	}

	public static synchronized int acc_add(pjsua_acc_config cfg, int is_default, int[] p_acc_id) {
		int accId = nextAccountId++;
		accounts.put(accId, null);
		p_acc_id[0] = accId;
		return PJ_SUCCESS;
	}

	public static synchronized int acc_modify(int acc_id, pjsua_acc_config cfg) {
		return accounts.containsKey(acc_id) ? PJ_SUCCESS : PJ_EINVAL;
	}

	// Registers (renew 1) or unregisters (renew 0); either way the registrar answers 200 OK.
	public static synchronized int acc_set_registration(final int acc_id, int renew) {
		if (!accounts.containsKey(acc_id)) {
			return PJ_EINVAL;
		}
		post(new Runnable() {
			public void run() {
				synchronized (pjsua.class) {
					if (!accounts.containsKey(acc_id)) {
						return;
					}
					accounts.put(acc_id, pjsip_status_code.PJSIP_SC_OK);
				}
				if (callback != null) {
					callback.on_reg_state(acc_id);
				}
			}
		}, REGISTER_DELAY_MS);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_get_info(int acc_id, pjsua_acc_info info) {
		if (!accounts.containsKey(acc_id)) {
			return PJ_EINVAL;
		}
		info.status = accounts.get(acc_id);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_del(int acc_id) {
		if (!accounts.containsKey(acc_id)) {
			return PJ_EINVAL;
		}
		accounts.remove(acc_id);
		return PJ_SUCCESS;
	}

	public static int codec_set_priority(pj_str_t codec_id, short priority) {
		return PJ_SUCCESS;
	}

	// Places a call: it reports CALLING at once, and CONFIRMED with active media once answered.
	public static synchronized int call_make_call(int acc_id, pj_str_t dst_uri, long options, Object user_data, pjsua_msg_data msg_data, int[] p_call_id) {
		if (!accounts.containsKey(acc_id)) {
			return PJ_EINVAL;
		}
		final int callId = nextCallId++;
		pjsua_call_info call = new pjsua_call_info();
		call.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
		call.remote_info = dst_uri;
		call.media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
		call.conf_slot = callId + 1;
		calls.put(callId, call);
		p_call_id[0] = callId;
		post(new Runnable() {
			public void run() {
				fireCallState(callId);
			}
		}, 0L);
		post(new Runnable() {
			public void run() {
				confirm(callId);
			}
		}, ANSWER_DELAY_MS);
		return PJ_SUCCESS;
	}

	// Answers 200 (the call is confirmed) or any other code (the call ends with that code).
	public static synchronized int call_answer(final int call_id, long code, pj_str_t reason, pjsua_msg_data msg_data) {
		if (!calls.containsKey(call_id)) {
			return PJ_EINVAL;
		}
		if (code < 300) {
			post(new Runnable() {
				public void run() {
					confirm(call_id);
				}
			}, 0L);
		} else {
			disconnect(call_id, (int) code);
		}
		return PJ_SUCCESS;
	}

	public static synchronized int call_hangup(int call_id, long code, pj_str_t reason, pjsua_msg_data msg_data) {
		pjsua_call_info call = calls.get(call_id);
		if (call == null) {
			return PJ_EINVAL;
		}
		// An answered call ends with its 200; one not yet answered is cancelled (487).
		disconnect(call_id, call.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? 200 : 487);
		return PJ_SUCCESS;
	}

	public static synchronized pj_str_t call_dump(int call_id, int with_media, String indent) {
		pjsua_call_info call = calls.get(call_id);
		if (call == null) {
			return new pj_str_t("");
		}
		return new pj_str_t(indent + "Call " + call_id + ": " + call.state + " to " + call.remote_info.getPtr()
				+ ", last status " + call.last_status_code + ", media " + call.media_status);
	}

	public static synchronized int send_dtmf_info(int call_id, pj_str_t digits) {
		return calls.containsKey(call_id) ? PJ_SUCCESS : PJ_EINVAL;
	}

	public static synchronized int call_get_info(int call_id, pjsua_call_info info) {
		pjsua_call_info call = calls.get(call_id);
		if (call == null) {
			return PJ_EINVAL;
		}
		info.state = call.state;
		info.last_status_code = call.last_status_code;
		info.remote_info = call.remote_info;
		info.media_status = call.media_status;
		info.conf_slot = call.conf_slot;
		return PJ_SUCCESS;
	}

	public static int conf_connect(int source, int sink) {
		return PJ_SUCCESS;
	}

	public static int conf_adjust_tx_level(int slot, float level) {
		return PJ_SUCCESS;
	}

	public static int conf_adjust_rx_level(int slot, float level) {
		return PJ_SUCCESS;
	}

	private static void confirm(int callId) {
		synchronized (pjsua.class) {
			pjsua_call_info call = calls.get(callId);
			if (call == null || call.state != pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
				return;
			}
			call.state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
			call.last_status_code = 200;
			call.media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
		}
		fireCallState(callId);
		if (callback != null) {
			callback.on_call_media_state(callId);
		}
	}

	// The call is reported DISCONNECTED once, then forgotten.
	private static void disconnect(final int callId, int code) {
		pjsua_call_info call = calls.get(callId);
		call.state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
		call.last_status_code = code;
		call.media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
		post(new Runnable() {
			public void run() {
				fireCallState(callId);
				synchronized (pjsua.class) {
					calls.remove(callId);
				}
			}
		}, 0L);
	}

	private static void fireCallState(int callId) {
		synchronized (pjsua.class) {
			if (!calls.containsKey(callId)) {
				return;
			}
		}
		if (callback != null) {
			callback.on_call_state(callId, new pjsip_event());
		}
	}

	private static void post(Runnable r, long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
	}
}
