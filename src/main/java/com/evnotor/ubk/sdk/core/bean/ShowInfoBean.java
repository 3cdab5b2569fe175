/*
 * Holds three integer display settings, which fetchFrom reads from JSON and toJsonObj writes back
 * under the same three keys; getParams supplies no parameters.
 */
package com.evnotor.ubk.sdk.core.bean;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowInfoBean implements JsonParseRequest,JsonParseResponse,Serializable {

	private static final long serialVersionUID = -5412970144949020246L;
	private int show_close_btn;
	private int show_type;
	private int prompt_type;
	
	
	@Override
	public boolean fetchFrom(String data) {
		// There are no defaults here: all three keys are required, and a missing or non-numeric
		// one throws JSONException, so the method returns false with the fields unchanged.
		int show_close_btn;
		int show_type;
		int prompt_type;
		try {
			JSONObject json = new JSONObject(data);
			show_close_btn = json.getInt("show_close_btn");
			show_type = json.getInt("show_type");
			prompt_type = json.getInt("prompt_type");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		//赋值
		this.show_close_btn=show_close_btn;
		this.show_type=show_type;
		this.prompt_type=prompt_type;
		return true;
	}


	@Override
	public Map<String, String> getParams() {
		return null;
	}
	

	public int getPrompt_type() {
		return prompt_type;
	}
	public int getShow_close_btn() {
		return show_close_btn;
	}
	
	public int getShow_type() {
		return show_type;
	}
	
	public void setPrompt_type(int prompt_type) {
		this.prompt_type = prompt_type;
	}
	public void setShow_close_btn(int show_close_btn) {
		this.show_close_btn = show_close_btn;
	}
	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}

	
	
	@Override
	public String toJson() {
		return toJsonObj().toString();
	}


	@Override
	public Object toJsonObj() {
		JSONObject obj = new JSONObject();
		try {
			// Each put returns the same object, so the calls chain; if one fails, the partly
			// filled object is still returned rather than null.
			obj.put("show_close_btn", show_close_btn).put("show_type", show_type).put("prompt_type", prompt_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}


}
