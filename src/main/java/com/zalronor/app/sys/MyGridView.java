/*
 * Forces an exact, very large height into every measure pass and passes the width spec through
 * unchanged.
 */
package com.zalronor.app.sys;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView measured with a fixed large height.
 */
public class MyGridView extends GridView {
	
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit: Integer.MAX_VALUE >> 2 is 536870911.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    

}
