package com.zalronor.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final  class DialNumberWatcher implements TextWatcher {
	
	final  MaxVoipDialPanel panel;

	DialNumberWatcher(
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
			
			MaxVoipDialPanel.dialText.setTextSize(20);
			

		} else {
			
			MaxVoipDialPanel.dialText.setTextSize(30);
			
		}
		
		// Filtering runs on every text change, including when the text is cleared.
		panel.filterByDialText();
	}

}
