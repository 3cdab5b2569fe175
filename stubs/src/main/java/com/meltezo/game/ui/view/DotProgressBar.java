/*
 * Stands in for the game centre's dots under the header's ads: one a screen, the current one
 * marked.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotProgressBar extends LinearLayout {
    private int unselected;
    private int selected;

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetDotbarIconResource(int unselected, int selected) {
        this.unselected = unselected;
        this.selected = selected;
    }

    public void SetDotbarNum(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            addView(dot);
        }
        setCurProgress(0);
    }

    public void setCurProgress(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? selected : unselected);
        }
    }
}
