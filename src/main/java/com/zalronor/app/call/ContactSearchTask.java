package com.zalronor.app.call;

import android.view.View;

/**
 * Hides the large letter the side bar shows (LetterSelectListener posts it a second after the
 * last touch).
 */
final class ContactSearchTask implements Runnable {

	final MaxContactApp screen;

	ContactSearchTask(MaxContactApp screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.matchedWordList.setVisibility(View.GONE);
	}
}
