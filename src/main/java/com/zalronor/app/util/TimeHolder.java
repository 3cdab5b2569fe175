package com.zalronor.app.util;

public final class TimeHolder {

	public String hours;
	public String minutes;
	public String seconds;	
	
	public TimeHolder(CountdownHolder owner) {
		hours = "00";
		minutes = "00";
		seconds = "00";		
	}
}
