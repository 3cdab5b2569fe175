/*
 * Loads a native SIP user-agent library (pjsua) when the service is created and runs one SIP
 * account and one call at a time on it. login tears the stack down and rebuilds it: startLibrary
 * creates and configures the stack with UDP SIP and RTP transports, then setUser adds or updates
 * the account and sends a REGISTER. State shared across methods lives in libraryStarted, regState,
 * callState, accountId and callId. onRegState, onCallState and onCallMediaState turn stack events
 * into those states, into indication broadcasts and, for an incoming call, into the in-call
 * screen. A network monitor and a repeating "pushnews" alarm feed a local receiver.
 */
package zalronor.max.voip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.call.HBInCallActivity;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.monitor.NetworkMonitor;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.tools.NetworkHelper;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.CallExpiryTask;
import alvoVan.max.voip.LoginChecker;
import alvoVan.max.voip.PushReceiver;
import zalronor.max.setup.AppSetup;

import org.pjsip.pjsua.csipsimple_config;
import org.pjsip.pjsua.pj_str_t;
import org.pjsip.pjsua.pjmedia_srtp_use;
import org.pjsip.pjsua.pjsip_cred_info;
import org.pjsip.pjsua.pjsip_inv_state;
import org.pjsip.pjsua.pjsip_transport_type_e;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_acc_config;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;
import org.pjsip.pjsua.pjsua_config;
import org.pjsip.pjsua.pjsua_logging_config;
import org.pjsip.pjsua.pjsua_media_config;
import org.pjsip.pjsua.pjsua_transport_config;

public class VoipService extends Service{
	/**
	 * Evaluated once, when the class is first loaded, through the application instance.
	 */
	public static String jniDownloadUrl=MaxApplication.getInstance().getString(R.string.jni_download_url);
	public static String jniLibName="libuajni.so";
	public static String jniZipName="libuajni.zip";
	/**
	 * This is the default from the application. onCreate replaces it with the session's port, and
	 * setSipPort can change it later. It goes into the account URI, the registrar URI and every
	 * call target URI.
	 */
	private static int sipPort =MaxApplication.getDefaultSipPort();
	/**
	 * Entry i describes error code -i. For example, E_USER_BUSY (-8) reads reason[8], "User state
	 * is busy", and E_NETWORK (-10) reads the last entry. No error constant in this class uses
	 * index 3.
	 */
	static String[] reason = new String[] { "Unknown", "Parameter invalid","Library not loaded", "Service not binded", "Library initial error","Library not ready", "User not configured", "State Conflict", "User state is busy", "Internal Error", "Network not ready" };
	static boolean ready=false;
	boolean active = false;
	/**
	 * Set only after a native load succeeds and the binder and callback exist. onBind refuses to
	 * bind while it is false.
	 */
	private boolean libraryLoaded = false;// JNI动态库是否加载成功
	/**
	 * Set at the end of a successful startLibrary and cleared by stopLibrary. Every call operation
	 * and every stack event handler checks it first.
	 */
	boolean libraryStarted = false;
	/**
	 * It moves offline -> wait_online (register) -> online (200 in onRegState). removeUser sets
	 * wait_offline, and stopLibrary forces offline.
	 */
	RegState regState = RegState.offline;
	CallState callState = CallState.idle;
	/**
	 * This is an out parameter filled by transport_create. setUser binds the account to
	 * transportId[0].
	 */
	private int[] transportId = new int[1];
	/**
	 * Null means the stack holds no account. acc_add sets it and removeUser clears it.
	 */
	private Integer accountId = null;// sipUserId
	/**
	 * Id of the single current call. It is null whenever callState returns to idle through
	 * rejectCall, hangupCall or a NULL or DISCONNECTED callback.
	 */
	Integer callId = null;
	private ServiceBinder binder = null;
	private CallbackObject callback = null;
	public Context context;
	/**
	 * onRegState posts message 265 here 60 s after registration drops.
	 */
	public Handler retryHandler = new RetryHandler(this);
	private Handler networkHandler = new NetworkHandler(this);// 接收网络状态变化的消息
	private NetworkMonitor networkMonitor;	
	private BroadcastReceiver pushReceiver = new PushReceiver(this);
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("ua.service", "-------> service on bind");
		// Without the native library there is no binder, so the service stops itself and the
		// client gets null.
		if (!libraryLoaded) {
			Log.e("ua.service", "library not loaded");
			stopSelf();
			return null;
		
		}
		 return binder;
		
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the system call onRebind when a client binds again later.
		Log.i("ua.service", "--------> service on unbind");
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("ua.service", "-------> service on create");
		// A second onCreate on a loaded instance skips the reload and all the registrations below.
		if (libraryLoaded) {
			Log.d("ua.service", "library already loaded");
			return;
		}
		context=VoipService.this;
		AppSetup.init(context);
		// The first place tried is a "lib" folder beside the files directory. If getFilesDir() is
		// "<data>/files", the path is "<data>/lib/libuajni.so".
		String libPath = this.getFilesDir().getParent()+ File.separator + "lib"+ File.separator + jniLibName;
		File libFile = new File(libPath);
		if (libFile.exists()) {
			try {
				pjsua.load(libFile.getAbsolutePath());
			} catch (UnsatisfiedLinkError e) {
				Log.e("ua.service", "library link error");
				// Returning here skips the network task, the monitor and the receiver
				// registration. networkMonitor then stays null, which is why onDestroy guards the
				// unregister calls on it.
				return;
			} catch (Exception e) {
				Log.e("ua.service", "library load error");
				return;
			}
			binder = new ServiceBinder(this);
			callback = new CallbackObject(this);
			libraryLoaded = true;
		} else {
			// The fallback is the same file name in the directory that holds the app's private
			// files. If neither file exists, libraryLoaded stays false and binder stays null, but
			// the setup below still runs.
			File libFileParent = MaxApplication.getInstance().getFileStreamPath(jniLibName).getParentFile();
			String libPath1 = libFileParent.toString()+ File.separator + jniLibName; 
			libFile=new File(libPath1);
			if (libFile.exists()) {
				try {
					pjsua.load(libFile.getAbsolutePath());
				} catch (UnsatisfiedLinkError e) {
					Log.e("ua.service", "library link error");
					return;
				} catch (Exception e) {
					Log.e("ua.service", "library load error");
					return;
				}
				binder = new ServiceBinder(this);
				callback = new CallbackObject(this);
				libraryLoaded = true;
			}
		}
		// The session's port must be in place before the first login builds any URI.
		sipPort=UserSession.getSipPort();
		// This passes 0, the same argument loginAsync uses; loginWithSipLog passes 1.
		new NetworkTask(VoipService.this).execute(0);
		networkMonitor=new NetworkMonitor();
		networkMonitor.register(this);
		networkMonitor.addHandler(networkHandler);
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. That matches the
		// package-targeted alarm intent set in onStartCommand.
		registerReceiver(pushReceiver, new IntentFilter("pushnews"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDestroy() {
		// This runs first so the account is unregistered and the native stack is destroyed before
		// the monitors go away.
		stopLibrary();
		Log.i("ua.service", "--------> stop working...");
		if (networkMonitor != null) {
			networkMonitor.removeHandler(networkHandler);
			networkMonitor.unregister();
			// Unregistering the receiver shares the networkMonitor guard because both are
			// registered together at the end of onCreate.
			unregisterReceiver(pushReceiver);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The PendingIntent has the same request code and intent on every start, so setRepeating
		// replaces the earlier alarm rather than adding a second one. With 15 minutes the interval
		// is 900000 ms, and the first broadcast comes one interval after the start.
		Log.i("ua.service", "-------> service onStartCommand");
		// the push poll: "pushnews" every pushIntervalMinutes (a restart takes a changed interval)
		long interval = pushIntervalMinutes * 60000L;
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + interval, interval, PendingIntent.getBroadcast(this, 0,
						new Intent("pushnews").setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE));
		// START_STICKY asks the system to recreate the service after it is killed. onCreate then
		// runs the library load again.
		return START_STICKY;
	}
	public static void setReady(){
		ready=true;
	}
	public static void setSipPort(int port) {
		// A registered account keeps its old URIs until setUser runs again. makeCall uses the new
		// port at once.
		sipPort = port;
	}
	/** Minutes between two push requests (dial-pad code *3333# switches it between 1 and 15). */
	public static int pushIntervalMinutes = 15;
	static boolean debugLog = false;
	/** The next login runs with the SIP stack's log on (dial-pad code *2222#, before a reconnect). */
	public static void openLog() {
		debugLog = true;
	}
	/** Whether the call has been answered (CallExpiryTask releases one still unanswered). */
	public final boolean isCallConnected() {
		// Only talking counts. An outgoing call that is still ringing, or an incoming call not yet
		// answered, is not connected. answerCall or a CONFIRMED event sets talking.
		return callState == CallState.talking;
	}
	public final void releaseCall() {
		// hangupCall's result is dropped. On an idle service this only logs a state conflict.
		hangupCall();
	}
	/**
	 * Maps a SIP final status code to a user message. Any code not listed, including 0, gets the
	 * generic system-fault text. For example, 486 yields the busy-callee message and 603 yields
	 * call-rejected.
	 */
	public static String describeCode(int code) {
		DebugLog.log("------>->code=" + code);
		String message = "";
		switch (code) {
		case 408:
			message = "请求超时，请重拨";
			break;
		case 200:
			message = "呼叫成功";
			break;
		case 403:
			message = "账号暂时无法进行语音业务";
			break;
		case 402:
			message = "余额不足，请及时充值";
			break;
		case 404:
			message = "被叫不可达，请按拨号规则检查号码格式";
			break;
		case 407:
			message = "业务故障，请重试或和客服联系";
			break;
		case 405:
			message = "该业务请求暂不支持";
			break;
		case 518:
			message = "请重新登录之后重试";
			break;
		case 406:
			message = "请检查业务账号是否输入正确，并请重新登录";
			break;
		case 487:
			message = "呼叫已经取消";
			break;
		case 484:
			message = "请检查输入的号码格式，并重新输入";
			break;
		case 486:
			message = "被叫忙,请稍后重试";
			break;
		case 603:
			message = "呼叫被拒绝";
			break;
		case 519:
			message = "你无权呼叫此号码!";
			break;
		default:
			message = "系统故障，请重试或和客服联系";
			break;
		}
		return message;
	}
	/**
	 * Always stops the stack first, so any current account is unregistered and deleted and a fresh
	 * one is added. The result is true only if startLibrary and then setUser both return 0. With
	 * no network, startLibrary returns E_NETWORK (-10), setUser is never called, and the result is
	 * false.
	 */
	synchronized boolean login(boolean enableSipLog) {
		boolean success = false;
		success = true;
		stopLibrary();
		Log.d("ua.service", "login sip...");
		int r = startLibrary(UserSession.getStunServer(), enableSipLog);
		if (r == 0) {
			success=true;
		} else {
			success = false;
		}
		if (success) {
			int i=setUser(UserSession.getAccount(), UserSession.getPassword(), UserSession.getSipServer());
			if (i == 0) {
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}
	// 从 portBase 起随机挑选一个空闲的 UDP 端口，每次尝试后 portBase 递增
	private static int pickFreePort() {
		Random r = new Random();
		int port = 0;
		boolean tryAgain = false;
		do {
			port = portBase + r.nextInt(10000);
			tryAgain = false;
			// Candidates above 65535 are not valid UDP ports and are redrawn.
			if (port > MAX_PORT) {
				tryAgain = true;
			} else if (isPortFree(port) == false) {
				tryAgain = true;
			}
			portBase += 1;
		} while (tryAgain == true);
		return port;
	}
	static int portBase = 10240;
	private static int MAX_PORT = 65535;
	/**
	 * Binding a DatagramSocket on the port is the test: success means free, and any IOException,
	 * including SocketException, means taken. The socket is closed at once, so the port is
	 * released before the stack binds it.
	 */
	private static boolean isPortFree(int port) {
		boolean free = false;
		try {
			int type = 1;
			DatagramSocket datagramSocket = new DatagramSocket(port);
			type = 0;
			datagramSocket.close();
			free = type == 0;
		} catch (IOException e) {
			free = false;
		}
		return free;
	}

	private static String localIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ua.service", ex.toString());
		}

		return "0.0.0.0";
	}

	/**
	 * Every method below returns 0 on success or one of these negative codes. reason[-code] gives
	 * the matching text.
	 */
	private static final int E_NETWORK = -10;// 网络连接异常
	private static final int E_PARAM = -1;
	private static final int E_LIBRARY_NOT_LOADED = -2;
	private static final int E_LIBRARY_INIT = -4;
	private static final int E_LIBRARY_NOT_READY = -5;
	private static final int E_NO_USER = -6;
	private static final int E_STATE_CONFLICT = -7;
	private static final int E_USER_BUSY = -8;
	private static final int E_INTERNAL = -9;

	/**
	 * The checks run in order: network, then credentials, then a started stack, then no call in
	 * progress. The first failure decides the code.
	 */
	private synchronized int setUser(String sipUserName, String sipPwd,String sipRealm) {
		if (!isNetworkConnected()) {
			Log.e("ua.service", "network is not ready");
			return E_NETWORK;
		}
		if (sipUserName == null || sipPwd == null) {
			Log.e("ua.service", "setUser param is null");
			return E_PARAM;
		}
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (isInCall()) {
			Log.e("ua.service", "user still in talking");
			return E_USER_BUSY;
		}
		int r = -1;
		pjsua_acc_config cfg = new pjsua_acc_config();
		pjsua.acc_config_default(cfg);
		// The account URI is "sip:user@realm:port". With user 1001 and port P, it becomes
		// "sip:1001@realm:P"; the registrar is "sip:realm:P".
		cfg.setId(pjsua.pj_str_copy("sip:" + sipUserName + "@" + sipRealm + ":" + sipPort));
		Log.i("ua.service", "on set user command. name: " + sipUserName+ " server addr: " + sipRealm+" port: "+sipPort);
		cfg.setReg_uri(pjsua.pj_str_copy("sip:" + sipRealm + ":" + sipPort));
		// pjsua takes these in seconds: registrations expire after 60 s and keep-alives go out
		// every 50 s.
		cfg.setReg_timeout(60);
		cfg.setKa_interval(50);
		cfg.setUse_srtp(pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED);
		cfg.setProxy_cnt(0);
		cfg.setTransport_id(this.transportId[0]);
		// With register_on_acc_add at 0, adding the account sends nothing. The explicit register()
		// calls below send the REGISTER.
		cfg.setRegister_on_acc_add(0);
		cfg.setCred_count(1);
		pjsip_cred_info cred_info = cfg.getCred_info();
		cred_info.setRealm(pjsua.pj_str_copy(sipRealm));
		cred_info.setUsername(pjsua.pj_str_copy(sipUserName));
		// Data type 0 is a plain-text password in pjsip credentials.
		cred_info.setData_type(0);
		cred_info.setData(pjsua.pj_str_copy(sipPwd));
		if (accountId != null) {
			// Modifying keeps the same accountId, so the registration state machine stays tied to
			// one id.
			r = pjsua.acc_modify(accountId, cfg);
			if (r != pjsua.PJ_SUCCESS) {
				Log.e("ua.service", "modify user info error: " + r);
				return E_INTERNAL;
			}
			register();
		} else {
			int[] tmp = new int[1];
			// PJ_FALSE keeps this account from becoming the stack's default. tmp receives the new
			// id.
			r = pjsua.acc_add(cfg, pjsuaConstants.PJ_FALSE, tmp);
			if (r != pjsua.PJ_SUCCESS) {
				Log.e("ua.service", "set user info error: " + r);
				return E_INTERNAL;
			}
			accountId = new Integer(tmp[0]);
			register();
		}
		Log.v("ua.service", "set user:" + sipUserName +" server: "+sipRealm);
		return 0;
	}
	/**
	 * If the stack is already started, this returns 0 without touching it. Otherwise the steps run
	 * in order: create, callback, core and log and media config, init, UDP SIP transport, RTP
	 * transports, start.
	 */
	synchronized int startLibrary(String stunAddr,boolean enableSipLog) {
		if (!isNetworkConnected()) {
			Log.e("ua.service", "network is not ready");
			return E_NETWORK;
		}
		if (stunAddr == null) {
			Log.e("ua.service", "stun addr is null");
			return E_PARAM;
		}
		if (!libraryLoaded) {
			Log.e("ua.service", "library not loaded");
			return E_LIBRARY_NOT_LOADED;
		}
		if (libraryStarted) {
			Log.d("ua.service", "library already started");
			return 0;
		}
		int status = pjsua.create();
		if (status != pjsuaConstants.PJ_SUCCESS) {
			Log.e("ua.service", "ua create error: " + status);
			return E_LIBRARY_INIT;
		}
		// The CallbackObject built in onCreate must be attached before init so stack events have a
		// receiver.
		pjsua.setCallbackObject(callback);
		pjsua_config cfg = new pjsua_config();
		pjsua_logging_config log_cfg = new pjsua_logging_config();
		pjsua_media_config media_cfg = new pjsua_media_config();
		csipsimple_config spf_config = new csipsimple_config();
		pjsua.config_default(cfg);
		cfg.setCb(pjsuaConstants.WRAPPER_CALLBACK_STRUCT);
		cfg.setUser_agent(pjsua.pj_str_copy("a.1.0"));
		cfg.setThread_cnt(1);
		cfg.setUse_srtp(pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED);
		cfg.setNameserver_count(0);
		// The stack uses exactly one STUN server, the session's; with no name servers, DNS is left
		// to the system.
		cfg.setStun_srv_cnt(1);
		pj_str_t[] servers = cfg.getStun_srv();
		servers[0] = pjsua.pj_str_copy(stunAddr);
		cfg.setStun_srv(servers);
		pjsua.logging_config_default(log_cfg);
		// Without SIP logging, levels are 1 and message logging is off. With it, levels are 5 and
		// full SIP messages are logged.
		if (!enableSipLog) {
			log_cfg.setConsole_level(1);
			log_cfg.setLevel(1);
			log_cfg.setMsg_logging(pjsuaConstants.PJ_FALSE);
		} else {
			log_cfg.setConsole_level(5);
			log_cfg.setLevel(5);
			log_cfg.setMsg_logging(pjsuaConstants.PJ_TRUE);
		}
		pjsua.media_config_default(media_cfg);
		media_cfg.setChannel_count(1);
		media_cfg.setHas_ioqueue(1);
		// Mono audio with voice activity detection turned off.
		media_cfg.setNo_vad(1);
		pjsua.csipsimple_config_default(spf_config);
		status = pjsua.csipsimple_init(cfg, log_cfg, media_cfg, spf_config);
		if (status != pjsuaConstants.PJ_SUCCESS) {
			Log.e("ua.service", "ua init error: " + status);
			return E_LIBRARY_INIT;
		}
		String localBindAddr = localIpAddress();
		Log.d("ua.service", "local ip address bind to sip: " + localBindAddr);
		pjsua_transport_config sip_tcfg = new pjsua_transport_config();
		sip_tcfg.setBound_addr(pjsua.pj_str_copy(localBindAddr));
		pjsua.transport_config_default(sip_tcfg);

		// transport_create writes the UDP transport id into transportId[0] on success.
		sip_tcfg.setPort(pickFreePort());
		status = pjsua.transport_create(
				( pjsip_transport_type_e.PJSIP_TRANSPORT_UDP),
				sip_tcfg, transportId);
		if (status != pjsuaConstants.PJ_SUCCESS) {
			Log.e("ua.service", "udp create error: " + status);
			// Each failure after init destroys the partly built stack. libraryStarted stays false,
			// so the next login starts from scratch.
			pjsua.csipsimple_destroy();// ua_destroy
			return E_LIBRARY_INIT;
		}

		pjsua_transport_config rtp_cfg = new pjsua_transport_config();
		rtp_cfg.setBound_addr(pjsua.pj_str_copy(localBindAddr));
		pjsua.transport_config_default(rtp_cfg);
		// The RTP base port is drawn separately from the SIP port.
		rtp_cfg.setPort(pickFreePort());
		status = pjsua.media_transports_create(rtp_cfg);
		if (status != pjsuaConstants.PJ_SUCCESS) {
			Log.e("ua.service", "rtp create error: " + status);
			pjsua.csipsimple_destroy();
			return E_LIBRARY_INIT;
		}

		status = pjsua.start();
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "ua start error: " + status);
			pjsua.csipsimple_destroy();
			return E_LIBRARY_INIT;
		}

		// Set only after start succeeds, so a failure anywhere earlier leaves the service in the
		// stopped state.
		libraryStarted = true;
		Log.v("ua.service", "library started");
		return 0;
	}
	/**
	 * Does nothing when already stopped. The account is removed first, which also hangs up any
	 * call and unregisters. regState is then forced offline directly, without waiting for
	 * onRegState.
	 */
	private synchronized void stopLibrary() {
		if (!libraryStarted) {
			Log.d("ua.service", "library already stoped");
			return;
		}
		if (accountId != null) {
			removeUser();
		}
		pjsua.csipsimple_destroy();
		libraryStarted = false;
		regState = RegState.offline;
		Log.v("ua.service", "library stoped");
	}

	/**
	 * An active call is hung up first. An unregister is sent only when online, but the account is
	 * deleted in every case and accountId is cleared.
	 */
	final int removeUser() {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (accountId == null) {
			Log.e("ua.service", "non user at all");
			return E_NO_USER;
		}
		if (isInCall()) {
			hangupCall();
		}
		if (isOnline() && accountId != null) {
			regState = RegState.wait_offline;
			pjsua.acc_set_registration(accountId, 0);
			Log.v("ua.service", "send unregister message");
		}

		pjsua.acc_del(accountId);
		accountId = null;
		Log.v("ua.service", "remove user");
		return 0;
	}

	/**
	 * Sends a REGISTER and waits in wait_online. A 200 in onRegState later moves the state to
	 * online.
	 */
	final void register() {
		if (accountId == null) {
			Log.e("ua.service",
					"====================> register when sipUserId == null ");
			return;
		}
		pjsua.acc_set_registration(accountId, 1);
		regState = RegState.wait_online;
		Log.v("ua.service", "send register message");
		return;
	}
	/**
	 * Requires network, a started stack, an account and an online registration, with no call in
	 * progress. A missing account also starts a LoginChecker check before E_NO_USER is returned.
	 */
	final synchronized int makeCall(String targetName, String targetUrl) {
		if (!isNetworkConnected()) {
			Log.e("ua.service", "network is not ready");
			return E_NETWORK;
		}
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (accountId == null) {
			Log.e("ua.service", "user id is null");
			new LoginChecker(this).check();
			return E_NO_USER;
		}
		if (!isOnline()) {
			Log.e("ua.service", "user not online");
			return E_STATE_CONFLICT;
		}
		if (isInCall()) {
			Log.e("ua.service", "user still in talking");
			return E_USER_BUSY;
		}

		// G729 (120) is preferred and GSM comes next (100). PCMU and PCMA are offered at 100 only
		// on high bandwidth. Priority 0 disables a codec in pjsua, so iLBC and ISAC are never
		// offered.
		if (NetworkHelper.isHighBandwidth()) {
			pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"),(short) 120);
			pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"),(short) 0);
		} else {
			pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"),(short) 120);
			pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"),(short) 0);
		}
		int status = -1;
		// The callee URI uses the same port as registration, for example "sip:8613@host:P".
		String id = "sip:" + targetName + "@" + targetUrl + ":" + sipPort;
		pj_str_t uri = pjsua.pj_str_copy(id);
		int[] tmp = new int[1];
		status = pjsua.call_make_call(accountId, uri, 0L, null, null, tmp);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "make call error:" + status);
			return E_INTERNAL;
		}
		this.callId = new Integer(tmp[0]);
		// The state becomes outgoing before any stack event arrives, so isInCall is already true
		// while ringing. The CALLING event only broadcasts.
		callState = CallState.outgoing;
		Log.v("ua.service", "make call: " + callId);
	    Timer timer = new Timer();  
	    // A fresh Timer checks the call after 30 s.
	    timer.schedule(new CallExpiryTask(this), 30000L);
	         
		return 0;
	}

	public final boolean isLibraryLoaded() {
		return libraryLoaded;
	}

	final String dumpCall() {
		String s = "";
		if (callId != null) {
			// The second argument, 1, asks pjsua for media detail. The method returns "" when
			// there is no call.
			pj_str_t sb = pjsua.call_dump(callId.intValue(), 1, "");
			s = sb.getPtr();
			Log.e("ua.service", "call dump: " + s);
		}
		return s;
	}

	final boolean isOnline() {
		return regState.equals(RegState.online);
	}

	final boolean isInCall() {
		return !callState.equals(CallState.idle);
	}
	/**
	 * Valid only from the incoming state. Both branches set the same priorities, so only G729 and
	 * GSM are enabled when answering.
	 */
	final synchronized int answerCall() {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (accountId == null) {
			Log.e("ua.service", "user id is null");
			return E_NO_USER;
		}
		if (this.callState != CallState.incoming) {
			Log.e("ua.service", "no incoming call");
			return E_STATE_CONFLICT;
		}

		if (NetworkHelper.isHighBandwidth()) {
			pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"),(short) 120);
			pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"),(short) 0);
		} else {
			pjsua.codec_set_priority(pjsua.pj_str_copy("G729/8000/1"),(short) 120);
			pjsua.codec_set_priority(pjsua.pj_str_copy("GSM/8000/1"),(short) 100);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMU/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("PCMA/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("iLBC/8000/1"),(short) 0);
			pjsua.codec_set_priority(pjsua.pj_str_copy("ISAC/16000/1"),(short) 0);
		}

		// A 200 answer moves callState to talking at once, without waiting for the CONFIRMED
		// event.
		int status = pjsua.call_answer(this.callId, 200L, null, null);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "call answer error: " + status);
			return E_INTERNAL;
		}

		Log.v("ua.service", "answer call: " + this.callId);
		this.callState = CallState.talking;
		return 0;
	}

	final synchronized int rejectCall() {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (accountId == null) {
			Log.e("ua.service", "user id is null");
			return E_NO_USER;
		}
		if (callState != CallState.incoming) {
			Log.e("ua.service", "no incoming call");
			return E_STATE_CONFLICT;
		}
		// Declines the incoming call with SIP status 406 and clears the call locally.
		int status = pjsua.call_answer(callId, 406L, null, null);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "call reject error: " + status);
			return E_INTERNAL;
		}
		Log.v("ua.service", "reject call: " + callId);
		this.callState = CallState.idle;
		callId = null;
		return 0;
	}

	final synchronized int hangupCall() {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (accountId == null) {
			Log.e("ua.service", "user id is null");
			return E_NO_USER;
		}
		if (!isInCall()) {
			Log.e("ua.service", "non call at all");
			return E_STATE_CONFLICT;
		}
		// Status 0 leaves the response code to the stack. The call is cleared locally at once, so
		// the later DISCONNECTED event finds callId null.
		pjsua.call_hangup(callId, 0L, null, null);
		Log.v("ua.service", "hangup call: " + callId);
		callId = null;
		callState = CallState.idle;
		return 0;
	}

	// 来电时登记呼叫；离线回 480，通话中回 486
	final synchronized int handleIncomingCall(int incomingCallId) {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		if (!isOnline()) {
			Log.e("ua.service", "user not online");
			pjsua.call_answer(incomingCallId, 480L, null, null);
			return E_STATE_CONFLICT;
		}
		if (isInCall()) {
			Log.e("ua.service", "user still in talking");
			pjsua.call_answer(incomingCallId, 486L, null, null);
			return E_USER_BUSY;
		}
		// Recording the id and the incoming state is what lets answerCall and rejectCall accept
		// the call.
		callId = new Integer(incomingCallId);
		callState = CallState.incoming;
		return 0;
	}

	int sendDtmf(String digits) {
		if (!libraryStarted) {
			Log.e("ua.service", "library not started");
			return E_LIBRARY_NOT_READY;
		}
		// DTMF goes out only on an answered call, sent as SIP INFO for the current callId.
		if (callState != CallState.talking) {
			Log.e("ua.service", "session not established");
			return E_STATE_CONFLICT;
		}
		int status = pjsua.send_dtmf_info(callId, pjsua.pj_str_copy(digits));
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "send dtmf error: " + status);
			return E_INTERNAL;
		}
		return 0;
	}

	/**
	 * Each stack call state maps to one broadcast event: NULL and DISCONNECTED become idle, with
	 * the last status code; INCOMING becomes incoming; CALLING becomes outgoing; CONFIRMED becomes
	 * talking. Any other state, such as early or connecting, sends nothing.
	 */
	void onCallState(int stateCallId) {
		String event = null;
		if (!libraryStarted) {
			return;
		}
		pjsua_call_info info = new pjsua_call_info();
		int status = pjsua.call_get_info(stateCallId, info);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "get call info error: " + status);
			return;
		}
		String callee;
		int code;
		if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_NULL)) {
			callState = CallState.idle;
			callId = null;
			code = info.getLast_status_code();
			callee = null;
			event = "idle";
		} else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_INCOMING)) {
			// If the service is offline or busy, handleIncomingCall has already refused the call
			// with 480 or 486, so no event is sent.
			if (handleIncomingCall(stateCallId) != 0) {
				return;
			}
			// The greedy pattern takes the text between "sip:" and the last "@". For remote info
			// "\"Bob\" <sip:1001@host>", callee is "1001"; info with no match gives "anonymous".
			Matcher matcher = Pattern.compile("sip:(.*)@.*").matcher(info.getRemote_info().getPtr());
			if (matcher.find()) {
				callee = matcher.group(1);
			} else {
				callee = "anonymous";
			}
			event = "incoming";
			code = 0;
		} else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_CALLING)) {
			callee = null;
			event = "outgoing";
			code = 0;
		} else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
			callState = CallState.talking;
			callee = null;
			event = "talking";
			code = 0;
		} else if (info.getState().equals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
			// A disconnect for a call other than the current one is ignored. For example, a second
			// incoming call refused with 486 ends later without clearing the active call.
			if (callId != null && callId.intValue() != stateCallId) {
				return;
			}
			callState = CallState.idle;
			callId = null;
			code = info.getLast_status_code();
			callee = null;
			event = "idle";
		} else {
			callee = null;
			code = 0;
		}
		if (event == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction("com.max.pjsvc.indication");
		intent.putExtra("type", "call-event");
		intent.putExtra("event", event);
		if (callee != null) {
			intent.putExtra("callee", callee);
		}
		intent.putExtra("code", code);
		// Only receivers holding the package's ".permission.PJSVC" permission get call events.
		sendBroadcast(intent, getPackageName() + ".permission.PJSVC");
		Log.v("ua.service", "send call intent: " + event + " release code: " + Integer.toString(code));
		if (event.equals("incoming")) {
			Intent inCall = new Intent();
			inCall.setClass(this, HBInCallActivity.class);
			inCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			inCall.putExtra("CALL_ACCOUNT", callee);
			// The name starts from the number lookup. Each contact whose key or first phone equals
			// the caller then overrides it, so the last match wins. The address book name for that
			// phone overrides that in turn. phone stays "" when nothing matches.
			String name = ContactLookup.findNameByNumber(callee);
			String phone = "";
			if (MaxApplication.getInstance().contacts != null && MaxApplication.getInstance().contacts.size() > 0) {
				// Iterating a copy keeps changes to the shared list from breaking the loop.
				for (CallContactInfo contact : new ArrayList<CallContactInfo>(MaxApplication.getInstance().contacts)) {
					if (contact.key != null && callee.equals(contact.key)
							|| contact.phoneList != null && contact.phoneList.size() > 0 && callee.equals(contact.phoneList.get(0))) {
						name = contact.displayName;
						if (contact.phoneList.size() > 0) {
							phone = (String) contact.phoneList.get(0);
						} else {
							phone = "";
						}
						ContactManager.load(context);
						ContactInfo found = ContactManager.findByNumber(phone);
						if (found != null) {
							name = found.name;
						}
					}
				}
			}
			inCall.putExtra("CALL_PHONE", phone);
			inCall.putExtra("CALL_NAME", name);
			inCall.putExtra("CALL_FLAG", "incoming");
			getApplicationContext().startActivity(inCall);
		}
	}

	void onCallMediaState(int mediaCallId) {
		if (!libraryStarted) {
			return;
		}
		pjsua_call_info info = new pjsua_call_info();
		int status = pjsua.call_get_info(mediaCallId, info);
		if (status != pjsua.PJ_SUCCESS) {
			Log.e("ua.service", "get call info error: " + status);
		} else if (!info.getMedia_status().equals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE)
				&& !info.getMedia_status().equals(pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
			Log.e("ua.service", "media not active");
		} else {
			Intent intent = new Intent();
			intent.setAction("com.max.pjsvc.indication");
			intent.putExtra("type", "call-event");
			intent.putExtra("event", "on_start_media");
			sendBroadcast(intent, getPackageName() + ".permission.PJSVC");
			// Slot 0 is the sound device in pjsua. Connecting the call slot both ways joins the
			// microphone and speaker to the call, and both levels are raised to 1.3 times normal.
			pjsua.conf_connect(info.getConf_slot(), 0);
			pjsua.conf_connect(0, info.getConf_slot());
			pjsua.conf_adjust_tx_level(0, 1.3F);
			pjsua.conf_adjust_rx_level(0, 1.3F);
		}
	}

	void onNetworkConnected() {
		Log.i("ua.service", "---------> onNetworkConnected <---------");
		// Runs the same asynchronous login as onCreate, with argument 0.
		new NetworkTask(this).execute(0);
	}

	void onRegState(int code) {
		Log.i("ua.service", "onRegState begin. and regState is: " + regState);
		if (!libraryStarted) {
			Log.i("ua.service", "onRegistState and initialValid is false");
			return;
		}
		String event = null;
		// A 200 changes state only while waiting: wait_online becomes online and wait_offline
		// becomes offline. A 200 in any other state sends no event. Any other code forces offline
		// and always sends an event.
		if (code == 200) {
			if (regState == RegState.wait_online) {
				event = "online";
				regState = RegState.online;
			} else if (regState == RegState.wait_offline) {
				regState = RegState.offline;
				event = "offline";
			}
		} else {
			regState = RegState.offline;
			event = "offline";
		}
		if (event != null) {
			Intent intent = new Intent();
			intent.setAction("zalronor.max.pjsvc.action");
			intent.putExtra("type", "regist-event");
			intent.putExtra("event", event);
			sendBroadcast(intent);
			Log.v("ua.service", "send regist intent: " + event);
			// 掉线且不是鉴权失败时，一分钟后重试
			if (regState == RegState.offline && code != 401) {
				retryHandler.sendEmptyMessageDelayed(265, 60000L);
			}
		}
		Log.i("ua.service", "onRegState end. and regState is: " + regState);
	}

	void loginWithSipLog() {
		// Argument 1 here; loginAsync and the network paths use 0.
		new NetworkTask(this).execute(1);
	}

	void loginAsync() {
		new NetworkTask(this).execute(0);
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// No active network gives null info and counts as disconnected.
		return info != null && info.isConnected();
	}
}
