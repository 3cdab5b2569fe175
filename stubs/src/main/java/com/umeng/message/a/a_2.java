// Stand-in for the Umeng push SDK's message (UMessage, under the obfuscated name the app imports).
package com.umeng.message.a;

public class a_2 {
	// title
	public String e;
	// text
	public String f;
	// custom body
	public String l;
}
