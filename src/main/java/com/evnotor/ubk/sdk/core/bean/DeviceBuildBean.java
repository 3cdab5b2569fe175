/*
 * Collects the running device's Android build properties, a MAC address from MacAddressProvider
 * and an Android ID read through the stored Context into one JSONObject, which toJson turns into
 * text; getParams supplies no parameters.
 */
package com.evnotor.ubk.sdk.core.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.evnotor.ubk.sdk.util.MacAddressProvider;
import com.evnotor.ubk.sdk.util.PackageUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBuildBean implements JsonParseRequest {

	/**
	 * Read only in toJsonObj, to fetch the Android ID; the bean holds it for its whole lifetime.
	 */
	private Context context;

	public DeviceBuildBean(Context context) {
		this.context = context;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String toJson() {
		return toJsonObj().toString();
	}

	@Override
	@SuppressLint("NewApi")
	public Object toJsonObj() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("broad", Build.BOARD);
			obj.put("bootloader", Build.BOOTLOADER);
			// Below API 21 the older CPU_ABI field is read; from API 21 on, the first entry of
			// SUPPORTED_ABIS, the device's preferred ABI, is used instead.
			obj.put("cpu_abi", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]);
			// When SUPPORTED_ABIS has only one entry, the second ABI becomes an empty string
			// rather than an out-of-range index.
			obj.put("cpu_abi2", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?Build.CPU_ABI2 : (Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : ""));
			obj.put("device", Build.DEVICE);
			obj.put("display", Build.DISPLAY);
			//API 13及以下无法获取
			obj.put("radio_version", Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Build.getRadioVersion() : "");
			obj.put("fingerprint", Build.FINGERPRINT);
			obj.put("hardware", Build.HARDWARE);
			obj.put("host", Build.HOST);
			obj.put("id", Build.ID);
			obj.put("manufacturer", Build.MANUFACTURER);
			// 设备品牌
			obj.put("brand", Build.BRAND);
			// 获取设备序列号，作为用户的设备序列号。

			obj.put("serial", Build.SERIAL);
			obj.put("product", Build.PRODUCT);
			obj.put("build_tags", Build.TAGS);
			// Build.TIME is a long millisecond timestamp, so it is stored as a JSON number.
			obj.put("time", Build.TIME);
			obj.put("build_type", Build.TYPE);
			obj.put("user", Build.USER);
			obj.put("mac", MacAddressProvider.getMacAddress());
			//ANDROID_ID
			obj.put("android_id", PackageUtil.getAndroidId(context));
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException on any put discards everything already added, so callers get either
			// the full object or null.
			obj = null;
		}
		return obj;
	}

}
