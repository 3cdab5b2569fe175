/*
 * Stands in for the game centre's waiting view: a message shown while a screen loads.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class WaitingView extends TextView {
    public WaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWaitingView() {
        setVisibility(View.VISIBLE);
    }

    public void hideWaitingView() {
        setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        setText(message == null || message.length() == 0 ? "正在加载…" : message);
    }
}
