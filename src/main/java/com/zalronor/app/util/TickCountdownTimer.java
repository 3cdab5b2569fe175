package com.zalronor.app.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

final class TickCountdownTimer extends CountDownTimer {
	
	final CountdownHolder owner;

	TickCountdownTimer(CountdownHolder owner, long millisInFuture) {
		super(millisInFuture, 1000L);
		this.owner = owner;
	}
	
	@Override
	public final void onFinish() {

		owner.message.what = 274;
		String millisUntilFinishedh = "00";
		String millisUntilFinishedm = "00";
		String millisUntilFinisheds = "00";
		owner.time.hours = millisUntilFinishedh;
		owner.time.minutes = millisUntilFinishedm;
		owner.time.seconds = millisUntilFinisheds;

		owner.message.obj = owner.time;
		Message msg = owner.message;
		if (msg != null) {
			for (int i = 0; i < owner.handlers.size(); i++) {
				Handler han = owner.handlers.get(i);
				if (han != null) {
					Message m = new Message();
					m.copyFrom(msg);
					han.sendMessage(m);
				}
			}
		}		
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		long millisLeft = millisUntilFinished / 1000;
		
		//单位，秒；
		long hours = millisLeft/3600;
		String millisUntilFinishedh = hours<10 ? "0"+hours : ""+hours;
		
		//剩下多少秒，不够一小时
		long minsleft = millisLeft%3600;
		long mins = minsleft/60;
		String millisUntilFinishedm = mins<10 ? "0"+mins : ""+mins;
		
		long sec = minsleft%60;
		String millisUntilFinisheds = sec<10 ? "0"+sec : ""+sec;
		
		owner.time.hours = millisUntilFinishedh;
		owner.time.minutes = millisUntilFinishedm;
		owner.time.seconds = millisUntilFinisheds;
		
		owner.message.what = 273;
		owner.message.obj = owner.time;
		Message msg = owner.message;
		if (msg != null) {
			for (int i = 0; i < owner.handlers.size(); i++) {
				Handler han = owner.handlers.get(i);
				if (han != null) {
					Message m = new Message();
					m.copyFrom(msg);
					han.sendMessage(m);
				}
			}
		}
	}

    
}
