package com.zalronor.app.ui.view;

/**
 * Told which letter of a letter side bar (MyLetterListView) the finger is on.
 */
public interface LetterListener {

    void onLetterSelected(String letter);
}
