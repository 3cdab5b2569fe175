/*
 * Client-side facade over the remote IVoipService. Creating a VoipProxy starts the service and
 * binds it at most once per process. The binder lands in the static service field used by the
 * static methods, and the handler gets 0x1101 when the service is ready. call, registerAsync and
 * hangUp each run a background task that calls dial, checkState or checkRinging and then posts an
 * empty message to the handler. Remote methods report success as code 0, which is turned here into
 * true; exceptions are printed and yield false.
 */
package alvoVan.max.voip;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.zalronor.app.util.PhoneNumberNormalizer;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.remote.IVoipService;
import zalronor.max.voip.VoipService;

/**
 * Voip服务的代理类
 * 主要用来开启Voip服务，提供拨打电话功能
 * 该类通过方法的形式将VoipService中的重要方法暴露出来
 *
 */
public final class VoipProxy {

	/**
	 * Voip远程服务
	 */
	static IVoipService service;

	/**
	 * 判断Voip服务是否已经绑定
	 */
	private static boolean bound = false;

	/**
	 * Voip服务连接器
	 */
	private ServiceConnection connection = new ServiceConnectionImpl(this);

	/**
	 * 消息处理器
	 */
	Handler handler;

	public VoipProxy(Handler handler) {
		// start voip service
		Intent serviceIntent = new Intent(MaxApplication.getInstance(),
				VoipService.class);
		MaxApplication.getInstance().startService(serviceIntent);
		Log.i("VoipProxy", "---------> now create VoipProxy");
		this.handler = handler;
		// bound is static and only records that bindService returned true. Later proxies therefore
		// skip binding and get 0x1101 at once, even if onServiceConnected has not yet set service.
		// A failed bind leaves bound false, so the next proxy tries again.
		if (!bound) {
			bound = MaxApplication.getInstance().bindService(
					new Intent("alvoVan.zalronor.max.pjsvc.action").setPackage(MaxApplication.getInstance().getPackageName()), connection, 1);
		} else if (handler != null) {
			Message msg = new Message();
			msg.what = 0x1101;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Whether the account is online with the SIP server, as the callers read it ("voip online").
	 */
	public static boolean isInCall() {
		// Returns false when the service is not connected or the remote call fails.
		boolean inCall = false;
		try {
			if (service != null) {
				inCall = service.isInCall();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return inCall;
	}

	/**
	 * Whether the VoIP service is bound and its SIP library loaded.
	 */
	public static boolean isRegistered() {
		boolean b = false;
		try {
			if(service != null) {
				b = service.isRegistered();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 结束Voip服务
	 */
	public static void stopService() {
		if (service != null) {
			try {
				service.shutdown();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拨打电话
	 */
	public final void call(String phoneNum) {
		new CallTask(this).execute(new String[] { phoneNum });
	}

	/**
	 * 注册用于拨打电话
	 */
	public final void registerAsync() {
		new HangUpTask(this).execute();
	}

	/**
	 * 异步挂断电话
	 */
	public final void hangUp() {
		new HangUpCheckTask(this).execute();
	}

	protected static boolean checkState() {
		boolean b = false;
		try {
			// service is not checked for null here; the NullPointerException is caught by the
			// Exception branch, so a disconnected service gives false, as it does in checkRinging
			// and dial.
			int code = service.register(0);
			if (code == 0) {
				b = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Logs in to the SIP server again; a call in progress ends on the way.
	 */
	public static void hangUpAsync() {
		try {
			service.hangUpAll();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 接听来电
	 */
	public static boolean answerCall() {
		boolean b = false;
		try {
			if (service != null) {
				b = service.answerCall() == 0;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return b;
	}

	static boolean checkRinging() {
		boolean b = false;
		try {
			int code = service.hangUp(0);
			if (code == 0) {
				b = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	static boolean dial(String phoneNum, String passwd) {
		boolean success = false;
		try {
			// Any active call is hung up before the new number is dialed.
			if(service.hasActiveCall()) {
				service.hangUp(0);
			}

			phoneNum = phoneNum.trim();
			phoneNum = PhoneNumberNormalizer.normalizePhone(phoneNum);
			// Numbers of exactly 8 characters stay as they are; any other length gets a leading
			// "0" unless it already has one, so "1234567890" becomes "01234567890" and
			// "01012345678" is unchanged.
			if(phoneNum.length() != 8){
				if(!phoneNum.startsWith("0")){
					phoneNum = "0" + phoneNum;
				}
			}
			Log.d("~~~~~~~~~~~~~~~~~~~~", " phoneNum=" + phoneNum);
			int code = service.makeCall(phoneNum, passwd);

			if (code == 0) {
				success = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
