/*
 * Hides the panel's letterHint when run.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;

/**
 * 字母提示自动隐藏任务，由字母选择监听 postDelayed 触发
 */
public final class HideLetterRunnable implements Runnable {
    final MaxVoipDialPanel panel;

    private HideLetterRunnable(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public HideLetterRunnable(MaxVoipDialPanel panel, byte marker) {
        this(panel);
    }

    @Override
    public final void run() {
        this.panel.letterHint.setVisibility(View.GONE);
    }
}
