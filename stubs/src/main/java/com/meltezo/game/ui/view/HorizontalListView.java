/*
 * Stands in for the game centre's horizontal list of a game's screenshots.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
