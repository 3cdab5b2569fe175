/*
 * Turns "com.max.pjsvc.indication" broadcasts into Handler messages. The "type" and "event" extras
 * pick a what code and a status text: incoming 4354 with the callee in obj, outgoing 4355, talking
 * 4356, idle 4357 with the "code" extra in arg1, on_start_media 4360, online 4368 and offline
 * 4369. dispatch then sends a separate copy to every registered handler. Other actions, types or
 * events produce no message.
 */
package com.zalronor.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class HBEventReceiver extends BroadcastReceiver {

	/**
	 * Plain list: a handler added twice gets each message twice, remove() drops one occurrence,
	 * and null entries are skipped by dispatch.
	 */
	private ArrayList handlers = new ArrayList();
	private Message pendingMessage;



	// 转发活动事件
	private void dispatch(Message message) {
		if (message != null) {
			for (int i = 0; i < handlers.size(); i++) {
				Handler handler = (Handler) handlers.get(i);
				if (handler != null)
				{
					// Each handler gets its own Message, since one instance can sit in only one
					// queue; copyFrom carries what, arg1, arg2 and obj.
					Message copy = new Message();
					copy.copyFrom(message);
					handler.sendMessage(copy);
				}
			}
		}
	}

	// 添加处理句柄
	public final void addHandler(Handler handler) {
		handlers.add(handler);
	}

	// 移除处理句柄
	public final void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Once the action matches, the "type" and "event" extras must exist, because their values
		// are compared without null checks.
		if (intent.getAction().equals("com.max.pjsvc.indication")) {
			if (intent.getExtras().getString("type").equals("call-event")) {
				if (intent.getExtras().getString("event").equals("incoming")) {
					pendingMessage = new Message();
					pendingMessage.what = 4354;
					pendingMessage.obj=intent.getExtras().getString("callee");
					dispatch(pendingMessage);
				}
				
				else if (intent.getExtras().getString("event").equals("talking")) {
					pendingMessage = new Message();
					pendingMessage.what = 4356;
					pendingMessage.obj="正在通话";
					dispatch(pendingMessage);
					
				}
				 else if (intent.getExtras().getString("event").equals("idle")) {
						pendingMessage = new Message();
						pendingMessage.what = 4357;
						pendingMessage.obj="挂断电话";
						// getInt gives 0 when "code" is absent.
						pendingMessage.arg1=intent.getExtras().getInt("code");
						dispatch(pendingMessage);
					}
				
				else if (intent.getExtras().getString("event").equals("outgoing")) {
					pendingMessage = new Message();
					pendingMessage.what = 4355;
					pendingMessage.obj="正在呼叫";
					dispatch(pendingMessage);
				}else if (intent.getExtras().getString("event").equals("on_start_media")) {
					pendingMessage = new Message();
					pendingMessage.what = 4360;
					pendingMessage.obj="媒体放音";
					dispatch(pendingMessage);
				}
			} else if (intent.getExtras().getString("type").equals("regist-event")) {
				if (intent.getExtras().getString("event").equals("online")) {
					pendingMessage = new Message();
					pendingMessage.what = 4368;
					pendingMessage.obj="登录成功";
					dispatch(pendingMessage);
				} else if (intent.getExtras().getString("event").equals("offline")) {
					pendingMessage = new Message();
					pendingMessage.what = 4369;
					pendingMessage.obj="登录失败，处于离线状态!";
					dispatch(pendingMessage);
				}
			}
		}

	}

}
