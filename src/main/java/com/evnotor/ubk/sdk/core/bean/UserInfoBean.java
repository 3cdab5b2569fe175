/*
 * Holds a user's profile with non-null starting values. The profile can be turned into a string
 * map of request parameters or into a JSONObject, both using the same five keys, and clone builds
 * a copy field by field.
 */
package com.evnotor.ubk.sdk.core.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息封装的实体
 */

public class UserInfoBean implements JsonParseRequest,Serializable{

	private static final long serialVersionUID = 950776347124490598L;
	private String mobile="";// 当前手机号
	private int age=0;// 年龄
	private int sex=1;// 性别
	private String job="";// 职业
	private String tag="";// 标签
	
	
	/**
	 * 克隆该实例
	 */
	@Override
	public UserInfoBean clone() {
		// Each field is copied by hand, so any new field must also be copied here or the clone
		// keeps its initial value.
		UserInfoBean newInfo=new UserInfoBean();
		newInfo.mobile=this.mobile;
		// Strings are immutable, so sharing the references still gives a copy independent of the
		// original.
		newInfo.age=this.age;
		newInfo.job=this.job;
		newInfo.sex=this.sex;
		newInfo.tag=this.tag;
		return newInfo;
	}
	
	public int getAge() {
		return age;
	}
	
	public String getJob() {
		return job;
	}
	
	public String getMobile() {
		return mobile;
	}

	
	@Override
	public Map<String, String> getParams() {
		// Numbers go through String.valueOf, so the starting age 0 and sex 1 become "0" and "1"; a
		// null mobile, job or tag set through a setter is stored as a null value, which HashMap
		// accepts.
		Map<String, String> params=new HashMap<String,String>();
		params.put("mobile",mobile);
		params.put("age", String.valueOf(age));
		params.put("sex", String.valueOf(sex));
		params.put("job", job);
		params.put("tag", tag);
		return params;
	}
	
	public int getSex() {
		return sex;
	}
	
	public String getTag() {
		return tag;
	}
	
	
	public void setAge(int age) {
		this.age = age;
	}
	public void setJob(String job) {
		this.job = job;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	@Override
	public String toJson() {
		return toJsonObj().toString();
	}

	@Override
	public Object toJsonObj() {
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null string field is left out
			// of the JSON rather than written as null.
			obj.put("mobile", mobile).put("age", age).put("sex", sex).put("job", job).put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
