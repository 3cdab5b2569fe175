package com.zalronor.app.tools;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The Enter key of an input field: closes the soft keyboard.
 */
public final class EnterKeyHandler {

	public final View.OnKeyListener keyListener;

	public EnterKeyHandler(final Context context) {
		keyListener = new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(view.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		};
	}
}
