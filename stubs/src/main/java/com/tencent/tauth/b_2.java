// Stand-in for the QQ Connect SDK's UI listener (IUiListener, under the obfuscated name the app imports).
package com.tencent.tauth;

public interface b_2 {
	// onCancel
	void a();

	// onComplete
	void a(Object response);

	// onError
	void a(d_2 error);
}
