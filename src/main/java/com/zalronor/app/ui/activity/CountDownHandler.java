/*
 * Copies the hours and minutes from the TimeHolder carried in each message into
 * CountDownActivity's two text views, whatever message.what is.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.TimeHolder;

final class CountDownHandler extends Handler
{
	CountDownHandler(CountDownActivity activity)
	{
		this.activity = activity;
	}
	public final void handleMessage(Message message)
	{	
		// Every message is treated as carrying a TimeHolder; any other obj type throws
		// ClassCastException.
		TimeHolder holder = (TimeHolder)message.obj;
		activity.hoursText.setText(holder.hours);
	    activity.minutesText.setText(holder.minutes);
	}
	final CountDownActivity  activity;
}
