/*
 * Draws a vertical index bar of "#" and A to Z in equal slots and reports the letter under the
 * finger to a LetterListener while it is pressed or dragged. dispatchTouchEvent maps the touch
 * height to a slot index, and onDraw centres each letter in its slot. touchIndex stops the same
 * slot being reported twice in one gesture.
 */
package com.zalronor.app.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.ui.view.LetterListener;

public class MyLetterListView extends View {
    /**
     * Twenty-seven entries; the touch mapping and the slot height both divide by this length.
     */
    String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z" };
    LetterListener letterListener;
    /**
     * touchIndex is -1 whenever no finger is down; selectedIndex keeps the last slot chosen.
     */
    int touchIndex = -1;
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean pressed = false;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setLetterListener(LetterListener listener) {
        this.letterListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = this.touchIndex;
        LetterListener listener = this.letterListener;
        // Example: height 540 and y 100 give (int)(100 / 540 * 27) = 5, which is "E"; y = -10
        // still truncates to 0 ("#"), and y past the bottom gives 27 or more and is skipped.
        int index = (int)(y / (float)this.getHeight() * (float)this.letters.length);
        switch(action) {
            case MotionEvent.ACTION_UP:
                this.pressed = false;
                this.selectedIndex = this.touchIndex;
                // Reset on release, so a new press on the same letter reports it again.
                this.touchIndex = -1;
                this.setBackgroundDrawable(null);
                this.invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                this.pressed = true;
                this.setBackgroundResource(R.drawable.contact_list_scroll_pressed_bg);
                // Reports only with a listener set, an index inside the array and a slot different
                // from the last one reported.
                if(oldIndex != index && listener != null && index >= 0 && index < this.letters.length) {
                    listener.onLetterSelected(this.letters[index]);
                    this.touchIndex = index;
                    this.selectedIndex = index;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(oldIndex != index && listener != null && index >= 0 && index < this.letters.length) {
                    listener.onLetterSelected(this.letters[index]);
                    this.touchIndex = index;
                    this.selectedIndex = index;
                    this.invalidate();
                }
        }

        // Every event is consumed and super is never called, so onTouchEvent and any
        // OnTouchListener are not reached this way.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division: height 540 gives 20-pixel slots, text size 15, and letter i's baseline
        // at i * 20 + 20.5; with height 550 the slots are still 20 and 10 pixels stay empty at the
        // bottom.
        float letterHeight = (float)(height / this.letters.length);

        for(int i = 0; i < this.letters.length; ++i) {
            this.paint.setColor(Color.parseColor("#889f9f9f"));
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(letterHeight - 5.0F);
            float x = (float)(width / 2) - this.paint.measureText(this.letters[i]) / 2.0F
                    + 0.5F;
            canvas.drawText(this.letters[i], x,
                    (float)i * letterHeight + letterHeight + 0.5F, this.paint);
            // The paint is reset after each letter, which is why colour, typeface, antialiasing
            // and size are set again on every pass.
            this.paint.reset();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain pass-through; touch handling lives in dispatchTouchEvent.
        return super.onTouchEvent(event);
    }
}
