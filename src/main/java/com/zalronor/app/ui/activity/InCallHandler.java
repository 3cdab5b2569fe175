/*
 * Main-thread handler for call events. It switches on msg.what and drives the shared
 * HBInCallActivity: it updates the call UI, stops audio, hangs up the voip session and finishes
 * the screen. Release events carry a result code in msg.arg1, which VoipService.describeCode turns
 * into text. Some codes raise dialogs whose button listeners receive this handler so they can
 * reach the activity. A 404 release delays handling by 20 seconds through NoAnswerTimerTask, which
 * then sends 103 to the activity's receiverHandler.
 */
package com.zalronor.app.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.call.HBInCallActivity;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.MessageDialog;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;
import zalronor.max.voip.VoipService;

import java.util.Timer;

public final class InCallHandler extends Handler{
	
final HBInCallActivity inCallActivity;
	
	public InCallHandler(HBInCallActivity inCallActivity){
		this.inCallActivity=inCallActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 4369:
			Logger.log("---->", "login failed...");
			//登陆失败直接挂断关闭界面
			new MessageDialog(inCallActivity.context, "与呼叫服务器的链接已经断开，无法进行呼叫");
			inCallActivity.finish();
			
			break;
		case 4368:
			Logger.log("---->", "login success");
			
			break;
		case 4355:
			Logger.log("---->", "out going call...");
			inCallActivity.showCallingUi();
			break;
		// An incoming call shows the same calling UI as an outgoing one, but it also switches the
		// shared inCallInfo out of the outgoing state.
		case 4354:
			Logger.log("---->", "incoming...");
			inCallActivity.showCallingUi();
			HBInCallActivity.inCallInfo.setOutgoingState(false);
			break;
		case 4356: {
			Logger.log("---->", "talking...");
			inCallActivity.stopAudio();
			HBInCallActivity.inCallInfo.showTalkingState();
			//设置点击响应
			View view = inCallActivity.findViewById(R.id.mute_layout);
			view.setClickable(true);
			
			view = inCallActivity.findViewById(R.id.handFree_layout);
			view.setBackgroundResource(R.xml.call_silence_open_btn_selector);
			
			//由本端发起的电话没必要响铃提示
			if(inCallActivity.incoming){
				inCallActivity.vibrator.vibrate(inCallActivity.vibratePattern, -1);
			}
			break;
		}
		case 4357: {
			Logger.log("---->", "call release...");
			// For example, arg1 603 on an outgoing call replaces the describeCode text with a
			// fixed rejection message. On an incoming call the described text is kept.
			String msgErr = VoipService.describeCode(msg.arg1);
			
			//特殊提示
			if(603 == msg.arg1 && !inCallActivity.incoming) {
				msgErr = "呼叫已拒绝";
			}
			
			//需要进一步处理的错误情况
			if(404 == msg.arg1) {
				new Timer().schedule(new NoAnswerTimerTask(this), 20000L);
				break;
			}
					
			inCallActivity.stopAudio();
			if(inCallActivity.voip!=null){
				inCallActivity.voip.hangUp();
			}
			// For 518 (log in again) the service also logs in again.
			if(518 == msg.arg1){
				VoipProxy.hangUpAsync();
			}
			//欠费
			if(402 == msg.arg1 && !inCallActivity.callEnded){
						
				if(MaxApplication.getInstance().getLoginRequest() != null) {
					new MessageDialog(inCallActivity.context, msgErr);
					inCallActivity.finish();
				} else if(!inCallActivity.isFinishing()) {
					//余额不足提示
					new AlertDialog.Builder(inCallActivity.context)
					.setTitle("提示")
					.setMessage("您的余额已不足，立即充值优惠多，充得多送更多，马上充值？")
					.setPositiveButton("确定", new ChargeClickListener(this))
					.setNegativeButton("取消", new DismissCallClickListener(this))
					.show();
				}
				break;
			}
			
			if(msgErr != null && !inCallActivity.callEnded) {
				new MessageDialog(inCallActivity.context, msgErr);
			}
			
			inCallActivity.finish();
			break;
		}
		case 4358:
			Logger.log("---->", "cancel_call...");
			inCallActivity.stopAudio();
			if(inCallActivity.voip!=null){
				inCallActivity.voip.hangUp();
			}
			inCallActivity.finish();
			break;
		case 4360:
			Logger.log("----->", "start play remote ringback tone...");
			inCallActivity.stopAudio();
			break;
		case 4353:
			// The service is bound: an account that is not online logs in again.
			if(!VoipProxy.isInCall()){
				VoipProxy.hangUpAsync();
			}
			break;
		case 103: {
			inCallActivity.stopAudio();
			if(inCallActivity.voip!=null){
				inCallActivity.voip.hangUp();
			}
			
			// If a login request is set, the no-answer notice names callName when it is non-empty
			// and callPhone when it is not. Otherwise a dialog offers to redial by callback or end
			// the call.
			if(MaxApplication.getInstance().getLoginRequest() != null) {
				
				String number = "";
				if(inCallActivity.callName != null && !inCallActivity.callName.equals("")) {
					number = inCallActivity.callName;
				} else {
					number = inCallActivity.callPhone;
				}
				
				String msgErr = number + "没有接听您的来电，请稍后重试";			
				new MessageDialog(inCallActivity.context, msgErr);
				inCallActivity.finish();
			} else if(!inCallActivity.isFinishing()) {
				new AlertDialog.Builder(inCallActivity.context)
				.setTitle("提示")
				.setMessage("对方没有接听您的电话，是否用回拨方式拨通TA？")
				.setPositiveButton("确定", new RedialClickListener(this))
				.setNegativeButton("取消", new EndCallClickListener(this))
				.show();
			}
			break;
		}
		default:
			break;
		}
		
		// Every message, handled or not, is also passed on to the base Handler.
		super.handleMessage(msg);
	}
}
