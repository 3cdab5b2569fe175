package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.CountdownHolder;
import com.zalronor.app.util.TimeHolder;

/**
 * The hours and minutes left of the app's countdown (CountdownHolder, started from
 * MaxApplication's countdown length); CountDownHandler shows each tick.
 */
public class CountDownActivity extends Activity {

	TextView hoursText;
	TextView minutesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.count_down_layout);
		hoursText = (TextView) findViewById(R.id.hoursText);
		minutesText = (TextView) findViewById(R.id.minutesText);
		CountdownHolder holder = CountdownHolder.getInstance();
		TimeHolder time = holder.getTime();
		hoursText.setText(time.hours);
		minutesText.setText(time.minutes);
		holder.addHandler(new CountDownHandler(this));
	}
}
