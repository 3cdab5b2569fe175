/*
 * Parses a JSON configuration string into a set of SDK settings, and each setting falls back to a
 * default from SdkConfig, AdConfigDefaults, RuntimeFlags or DownloadConfig when its key is absent.
 * fetchFrom first parses into local variables and copies them to the fields only after every
 * present key has parsed, so a malformed payload leaves the earlier values in place. Getters and
 * setters expose the fields one at a time, and half_screen_delay is reached through the
 * getHalf_screen_interval and setHalf_screen_interval pair.
 */
package com.evnotor.ubk.sdk.core.bean;

import android.text.TextUtils;

import com.evnotor.ubk.sdk.config.AdConfigDefaults;
import com.evnotor.ubk.sdk.config.DownloadConfig;
import com.evnotor.ubk.sdk.config.RuntimeFlags;
import com.evnotor.ubk.sdk.config.SdkConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigBean implements JsonParseResponse, Serializable {
	private static final long serialVersionUID = -7122993283533033192L;
	/**
	 * Fields hold the last successfully applied configuration; before any successful fetchFrom
	 * they keep Java defaults (0, 0L, null for host), not the config defaults.
	 */
	private int sdk_on;
	private String host;
	private int ad_schdule_mode;
	private int ad_get_app_times;
	private int ad_ctx_hb_time;
	private int report_delay;
	private int report_evt_mode;
	private int report_debug_log;
	private int down_hb_time;
	private int down_imme_del_if_installed;
	private int wall_show_type;
	private int scheduler;
	private int scheduler_heart_beat;
	private long scheduler_report_delay;
	private long half_screen_delay;

	@Override
	public boolean fetchFrom(String data) {
		// A null or empty string returns false before any parsing, and every field keeps its
		// value.
		if(TextUtils.isEmpty(data)){
			return false;
		}
		//定义默认值
		int sdk_on=SdkConfig.sdkOn;
		String host=SdkConfig.host;
		int ad_schdule_mode=AdConfigDefaults.adSchduleMode;
		int ad_get_app_times=AdConfigDefaults.adGetAppTimes;
		int ad_ctx_hb_time=RuntimeFlags.adCtxHbTime;
		int report_delay=RuntimeFlags.reportDelay;
		int report_evt_mode=RuntimeFlags.reportEvtMode;
		// report_debug_log is the only setting whose default is a literal 0 rather than a value
		// from a config class.
		int report_debug_log=0;
		int down_hb_time=DownloadConfig.downHbTime;
		int down_imme_del_if_installed=DownloadConfig.downImmeDelIfInstalled;
		int wall_show_type=AdConfigDefaults.wallShowType;
		int scheduler=RuntimeFlags.scheduler;
		int scheduler_heart_beat=RuntimeFlags.schedulerHeartBeat;
		long scheduler_report_delay=RuntimeFlags.schedulerReportDelay;
		long half_screen_delay=AdConfigDefaults.halfScreenDelay;
		try {
			// Text that is not a JSON object throws JSONException here and ends in the catch
			// below.
			JSONObject obj = new JSONObject(data);
			if(obj.has("sdk_on")){
				// getInt accepts a number or a numeric string and truncates fractional values; a
				// non-numeric value such as "abc" throws and aborts the whole parse.
				sdk_on = obj.getInt("sdk_on");
			}
			if(obj.has("host")){
				// getString turns non-string values such as numbers into their text form.
				host = obj.getString("host");
			}
			if(obj.has("ad_schdule_mode")){
				ad_schdule_mode = obj.getInt("ad_schdule_mode");
			}
			if(obj.has("ad_get_app_times")){
				ad_get_app_times = obj.getInt("ad_get_app_times");
			}
			if(obj.has("ad_ctx_hb_time")){
				ad_ctx_hb_time = obj.getInt("ad_ctx_hb_time");
			}
			if(obj.has("report_delay")){
				report_delay = obj.getInt("report_delay");
			}
			if(obj.has("report_evt_mode")){
				report_evt_mode = obj.getInt("report_evt_mode");
			}
			if(obj.has("report_debug_log")){
				report_debug_log = obj.getInt("report_debug_log");
			}
			if(obj.has("down_hb_time")){
				down_hb_time = obj.getInt("down_hb_time");
			}
			if(obj.has("down_imme_del_if_installed")){
				down_imme_del_if_installed = obj.getInt("down_imme_del_if_installed");
			}
			if(obj.has("wall_show_type")){
				wall_show_type = obj.getInt("wall_show_type");
			}
			if(obj.has("scheduler")){
				scheduler = obj.getInt("scheduler");
			}
			if(obj.has("scheduler_heart_beat")){
				scheduler_heart_beat = obj.getInt("scheduler_heart_beat");
			}
			if(obj.has("scheduler_report_delay")){
				// These two settings are read with getLong, so values beyond int range are kept
				// whole.
				scheduler_report_delay = obj.getLong("scheduler_report_delay");
			}
			if(obj.has("half_screen_delay")){
				half_screen_delay = obj.getLong("half_screen_delay");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning here skips the assignments below, so one bad key leaves every field at its
			// previous value.
			return false;
		}
		//赋值
		this.sdk_on=sdk_on;
		this.host=host;
		this.ad_schdule_mode=ad_schdule_mode;
		this.ad_get_app_times=ad_get_app_times;
		this.ad_ctx_hb_time=ad_ctx_hb_time;
		this.report_delay=report_delay;
		this.report_evt_mode=report_evt_mode;
		this.report_debug_log=report_debug_log;
		this.down_hb_time=down_hb_time;
		this.down_imme_del_if_installed=down_imme_del_if_installed;
		this.wall_show_type=wall_show_type;
		this.scheduler=scheduler;
		this.scheduler_heart_beat=scheduler_heart_beat;
		this.scheduler_report_delay=scheduler_report_delay;
		this.half_screen_delay=half_screen_delay;
		return true;
	}

	public int getAd_ctx_hb_time() {
		return ad_ctx_hb_time;
	}

	public int getAd_get_app_times() {
		return ad_get_app_times;
	}

	public int getAd_schdule_mode() {
		return ad_schdule_mode;
	}

	public int getDown_hb_time() {
		return down_hb_time;
	}

	public int getDown_imme_del_if_installed() {
		return down_imme_del_if_installed;
	}

	/**
	 * The getter name differs from the field: it returns half_screen_delay.
	 */
	public long getHalf_screen_interval() {
		return half_screen_delay;
	}

	public String getHost() {
		return host;
	}

	public int getReport_debug_log() {
		return report_debug_log;
	}

	public int getReport_delay() {
		return report_delay;
	}

	public int getReport_evt_mode() {
		return report_evt_mode;
	}

	public int getScheduler() {
		return scheduler;
	}

	public int getScheduler_heart_beat() {
		return scheduler_heart_beat;
	}

	public long getScheduler_report_delay() {
		return scheduler_report_delay;
	}

	public int getSdk_on() {
		return sdk_on;
	}

	public int getWall_show_type() {
		return wall_show_type;
	}

	public void setAd_ctx_hb_time(int ad_ctx_hb_time) {
		this.ad_ctx_hb_time = ad_ctx_hb_time;
	}

	public void setAd_get_app_times(int ad_get_app_times) {
		this.ad_get_app_times = ad_get_app_times;
	}

	public void setAd_schdule_mode(int ad_schdule_mode) {
		this.ad_schdule_mode = ad_schdule_mode;
	}

	public void setDown_hb_time(int down_hb_time) {
		this.down_hb_time = down_hb_time;
	}

	public void setDown_imme_del_if_installed(int down_imme_del_if_installed) {
		this.down_imme_del_if_installed = down_imme_del_if_installed;
	}

	/**
	 * Writes half_screen_delay, despite the parameter's name.
	 */
	public void setHalf_screen_interval(long half_screen_interval) {
		this.half_screen_delay = half_screen_interval;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setReport_debug_log(int report_debug_log) {
		this.report_debug_log = report_debug_log;
	}

	public void setReport_delay(int report_delay) {
		this.report_delay = report_delay;
	}

	public void setReport_evt_mode(int report_evt_mode) {
		this.report_evt_mode = report_evt_mode;
	}

	public void setScheduler(int scheduler) {
		this.scheduler = scheduler;
	}

	public void setScheduler_heart_beat(int scheduler_heart_beat) {
		this.scheduler_heart_beat = scheduler_heart_beat;
	}

	public void setScheduler_report_delay(long scheduler_report_delay) {
		this.scheduler_report_delay = scheduler_report_delay;
	}

	public void setSdk_on(int sdk_on) {
		this.sdk_on = sdk_on;
	}

	public void setWall_show_type(int wall_show_type) {
		this.wall_show_type = wall_show_type;
	}
	
}
