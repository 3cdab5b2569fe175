// Stand-in for the ad SDK's scheduling and reporting defaults (com.evnotor.ubk.sdk).
package com.evnotor.ubk.sdk.config;

public class RuntimeFlags {
	public static int adCtxHbTime = 60;
	public static int reportDelay = 0;
	public static int reportEvtMode = 0;
	public static int scheduler = 0;
	public static int schedulerHeartBeat = 60;
	public static long schedulerReportDelay = 0;
}
