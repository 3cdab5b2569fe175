/*
 * Watches the dial number. After each change it picks the font size and asks the panel to refresh
 * its suggestions.
 */
package com.zalronor.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalronor.app.call.MaxVoipDialPanel;

public final  class DialNumberWatcher implements TextWatcher {
	
	final  MaxVoipDialPanel panel;

	public DialNumberWatcher(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
		// short numbers get the larger font
		if (s.length()==0 || s.length() >= 12) {
			
			// Empty text and numbers of 12 or more characters use 20. For example, 11 digits keep
			// size 30, and typing a 12th digit drops it to 20.
			panel.phoneText.setTextSize(20);
			

		} else {
			
			panel.phoneText.setTextSize(30);
			
		}
		
		panel.updateSuggestions();
	}

}
