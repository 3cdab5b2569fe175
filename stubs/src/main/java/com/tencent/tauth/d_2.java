// Stand-in for the QQ Connect SDK's error (UiError, under the obfuscated name the app imports).
package com.tencent.tauth;

public class d_2 {
	// errorMessage
	public String b;
}
