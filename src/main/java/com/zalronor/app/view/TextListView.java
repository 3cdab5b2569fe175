/*
 * A vertical bullet list built in code: each string in items becomes a horizontal row of a point
 * icon and a TextView. Rows are built only in buildItems, which initLayout calls from every
 * constructor. setItems, setSmallText and setTextColor only change fields, so they show only when
 * buildItems runs again, and each run appends rows rather than replacing them.
 */
package com.zalronor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;

/**
 * 无序列表
 * */
public class TextListView extends LinearLayout{

	private Context context;
	/**
	 * 图标
	 */
	private ImageView iconView;
	
	/**
	 * 显示的文字 
	 */
	private TextView labelView;
	
	/**
	 * 一行
	 */
	private LinearLayout rowLayout;
	
	/**
	 * 行参数
	 */
	private LayoutParams rowParams;
	
	/**
	 * 图标参数
	 */
	private LayoutParams iconParams;
	
	
	/**
	 * 文本大小
	 */
	private int textSize = 15;
	
	
	/**
	 * 文本颜色
	 */
	private int textColor = 0xff606060;
	
	
	/**
	 * 图标顶部间距
	 */
	private int iconTopMargin = 14;
	
	/**
	 * 图标与文本间的间距 
	 */
	private int iconRightMargin = 8;
	
	/**
	 * 底部间距
	 */
	private int rowBottomMargin = 6;
	
	public TextListView(Context context,String[]  items)
	{
		super(context);
		this.context = context;
		// items is set before initLayout so this array's rows are built at construction; the other
		// constructors leave it null and build nothing.
		this.items = items;
		initLayout();
	}
	
	public TextListView(Context context) 
	{
		super(context);
		this.context = context;
		initLayout();
	}

	public TextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	
	public final void setItems(String[] items)
	{
		this.items = items;
	}
	
	/**
	 * 设置小字体
	 */
	public final void setSmallText()
	{
		// Affects only rows built afterwards; setTextSize reads the number as scaled pixels.
		this.textSize = 14;
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// Both params objects are shared by every row, so the margins set in buildItems apply to
		// all rows and icons alike.
		rowParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		buildItems();
	}
	
	/**
	 * 要显示的内容
	 */
	private String[] items;
	
	public final void buildItems()
	{
		
		// Margins are raw pixel values, not density scaled.
		iconParams.topMargin = iconTopMargin;
		iconParams.rightMargin = iconRightMargin;
		rowParams.bottomMargin = rowBottomMargin;
		if(items != null)
		{
			int length = items.length;
			for(int i=0;i<length;i++)
			{
				
				// iconView, rowLayout and labelView hold only the most recently built row's views.
				iconView = new ImageView(context);
				iconView.setBackgroundResource(R.drawable.point);
				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowParams);
			
				rowLayout.addView(iconView, iconParams);
				
				labelView = new TextView(context);
				labelView.setTextSize(textSize);
				labelView.setTextColor(textColor);
				labelView.setText(items[i]);
				
				// The label reuses rowParams, so it fills the rest of the row width and carries
				// the same bottom margin.
				rowLayout.addView(labelView,rowParams);
				
				this.addView(rowLayout, rowParams);
			}
		}
	}
	
	public final void setTextColor(int textColor)
	{
		// Like setSmallText, affects only rows built by a later buildItems call.
		this.textColor = textColor;
	}
}
