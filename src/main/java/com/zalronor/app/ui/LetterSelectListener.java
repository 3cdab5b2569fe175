package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;

import com.zalronor.app.ui.view.LetterListener;

/**
 * 字母索引条滑动选择监听：点击/滑动字母时滚动列表，显示大字母提示并 1s 后自动隐藏
 */
public final class LetterSelectListener implements LetterListener {
    final MaxVoipDialPanel panel;

    public LetterSelectListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    /**
     * Any earlier hide is cancelled and the hint is rescheduled to hide 1000 ms after the latest
     * selection. Rapid swipes therefore keep it visible.
     */
    @Override
    public final void onLetterSelected(String str) {
        MaxVoipDialPanel.cancelHideLetter(this.panel);
        this.panel.letterHint.setVisibility(View.VISIBLE);
        this.panel.letterHint.setText(str);
        this.panel.handler.removeCallbacks(this.panel.hideLetterTask);
        this.panel.handler.postDelayed(this.panel.hideLetterTask, 1000L);
        // Letters are looked up in lower case. A letter not in the index only updates the hint.
        int index = this.panel.letterIndex.indexOf(str.toLowerCase());
        if (index != -1) {
            this.panel.contactsListView.setSelection(index);
        }
    }
}
