package com.zalronor.app.call;

import android.view.View;

import com.zalronor.app.ui.view.LetterListener;

/**
 * The contacts screen's letter side bar: shows the touched letter large and moves the list to the
 * first contact under it; the letter hides a second after the last touch.
 */
final class LetterSelectListener implements LetterListener {

	final MaxContactApp screen;

	LetterSelectListener(MaxContactApp screen) {
		this.screen = screen;
	}

	@Override
	public void onLetterSelected(String letter) {
		screen.matchedWordText.setText(letter);
		screen.matchedWordList.setVisibility(View.VISIBLE);
		screen.updateHandler.removeCallbacks(screen.matchedWordAdapter);
		screen.updateHandler.postDelayed(screen.matchedWordAdapter, 1000L);
		int position = screen.adapter.getPositionForLetter(letter);
		if (position != -1) {
			// the list's first row is the divider header
			screen.contactsListView.setSelection(position + 1);
		}
	}
}
