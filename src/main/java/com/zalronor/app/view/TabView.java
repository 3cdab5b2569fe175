/*
 * A vertical rounded container that adds one child per adapter row and styles the rows as a
 * grouped list. setAdapter adds the rows, and setOnTabSelectedListener then gives every current
 * child a click listener carrying its index. onMeasure picks a top, middle, bottom or single
 * rounded background by position before each measure pass. The listener must be set after
 * setAdapter, since only children present at that moment get listeners.
 */
package com.zalronor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalronor.app.R;

public class TabView extends LinearLayout
{
	TabSelectListener listener;
    private BaseAdapter adapter;
    private int count;

    public TabView(Context context)
    {
        super(context);
        initView();
    }

    public TabView(Context context, AttributeSet attrs )
    {
        super(context, attrs );
        initView();
    }
    private void initView()
    {
        this.setOrientation(LinearLayout.VERTICAL);
        // Blocking descendant focus keeps focus on the container rather than inside a row.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setBackgroundResource(R.drawable.background_view_rounded_container);
    }
    
    public final void setAdapter(BaseAdapter adapter)
    {
        this.adapter = adapter;
        
        if (adapter!=null)
        {
            count = adapter.getCount();
            for (int i=0; i<count; i++)
            {
                // Rows are built with no convertView and no parent and appended, so a second
                // setAdapter call adds rows after the old ones instead of replacing them.
                addView(adapter.getView(i, null, null));
            }
        }
        
    }
    
    public final void setOnTabSelectedListener(TabSelectListener listener)
	{
		this.listener=listener;
		// This local count shadows the field and counts current children, so rows added later get
		// no listener.
		int count=getChildCount();
		for(int i=0;i<count;i++)
		{
			View tabRowView=getChildAt(i);
			tabRowView.setOnClickListener(new TabClickListener(this, i));
			
		 
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int tabCount=getChildCount();
		for(int i=0;i<tabCount;i++)
		{
			View tabRowView=getChildAt(i);
			tabRowView.setClickable(true);
			// With three rows index 0 gets top, 1 middle and 2 bottom; with two only top and
			// bottom; a lone row gets the single background.
			if(tabCount==1)
			{
				tabRowView.setBackgroundResource(R.drawable.background_view_rounded_single);
			}
			else
			{
				if(i==0)
				{
					tabRowView.setBackgroundResource(R.drawable.background_view_rounded_top);
				}
				else
				if(i==(tabCount-1))
				{
					tabRowView.setBackgroundResource(R.drawable.background_view_rounded_bottom);
				}
				else
				{
					tabRowView.setBackgroundResource(R.drawable.background_view_rounded_middle);
				}
			}
		}
		
		// Backgrounds are set before the parent measures so the pass uses each row's final
		// background and its padding.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
