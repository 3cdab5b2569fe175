/*
 * A TextView that reports itself focused at all times, so the marquee ellipsis set in its layout
 * keeps scrolling even when another view holds focus; each constructor only forwards to TextView.
 */
package com.zalronor.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * android:clickable="true"
 * android:ellipsize="marquee" 
 * android:marqueeRepeatLimit ="marquee_forever"
 * android:focusableInTouchMode="true"
 */
public class AlwaysMarqueeTextView extends TextView    
{     
    public AlwaysMarqueeTextView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }    
    public AlwaysMarqueeTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }    
    public AlwaysMarqueeTextView( Context context )
    {
        super( context );
    }    
    /**
     * Returning true regardless of real focus makes TextView run its marquee as if the view were
     * focused.
     */
    @Override
    public boolean isFocused()
    {
        return true;
    }

}
