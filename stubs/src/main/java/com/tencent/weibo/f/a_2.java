// Stand-in for the Tencent Weibo SDK's OAuth token (under the obfuscated names the app calls):
// a plain holder of the token's fields.
package com.tencent.weibo.f;

public class a_2 {
	private String accessToken;
	private String expiresIn;
	private String openid;
	private String openkey;
	private String key;
	private String url;
	private int status;

	public void h(String accessToken) {
		this.accessToken = accessToken;
	}

	public String h() {
		return accessToken;
	}

	public void i(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String i() {
		return expiresIn;
	}

	public void b(String openid) {
		this.openid = openid;
	}

	public String a() {
		return openid;
	}

	public void c(String openkey) {
		this.openkey = openkey;
	}

	public String b() {
		return openkey;
	}

	public void e(String key) {
		this.key = key;
	}

	public String f() {
		return key;
	}

	public void f(String url) {
		this.url = url;
	}

	public String g() {
		return url;
	}

	public void a(int status) {
		this.status = status;
	}
}
