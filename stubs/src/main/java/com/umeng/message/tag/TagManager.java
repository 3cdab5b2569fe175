// Stand-in for the Umeng push SDK's tag manager (obfuscated member names as the app calls them).
// No push server runs here: tags go nowhere.
package com.umeng.message.tag;

public class TagManager {
	// Resets the tags.
	public void a() {
	}

	// Adds a tag; answers like the SDK's result.
	public Object a(String tag) {
		return "status:ok";
	}
}
