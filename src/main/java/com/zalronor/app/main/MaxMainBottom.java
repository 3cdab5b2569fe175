/*
 * A bottom tab bar with four tabs, each a layout tagged "contact", "call", "app" or "more" plus a
 * button that stands for it. A touch release on either one, or a call to switchTab, deselects the
 * previous tab and selects the new one. Selecting a tab it was not already on starts the matching
 * activity through the context's local activity manager and swaps that activity's window view into
 * the shared frame module. init must run first: it inflates the bar, finds the views, sets the
 * tags that all branching reads, and selects the default tab. selectedLayout holds the tab shown
 * as current, and pendingLayout holds the layout whose activity was last started.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.call.MaxContactApp;
import com.zalronor.app.call.MaxVoipDialPanel;
import com.zalronor.app.sys.MaxAppScreen;
import com.zalronor.app.util.HBFrameModule;

public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {
	private View rootView; 
	private HBFrameModule frameModule;
	private Context context;
	/**
	 * Tag of the tab last selected; init seeds it with the default tag.
	 */
	private String currentTag = "";
	private View			selectedLayout;//选中的水平布局	
	private View			activityView;
	private Button 			friendsButton;
	private Button 			phoneButton;
	private Button 			moreButton;
	private Button 			smsButton;
	private LinearLayout	friendLayout;
	private LinearLayout	callLayout;
	private RelativeLayout	moreLayout;
	private RelativeLayout	smsLayout;
	public ImageView newMsgPoint;
	public ImageView newVersionPoint;
	/**
	 * Layout of the tab whose activity was started most recently; selectTab falls back to it when
	 * nothing is selected yet, which is how the first selection from init becomes the current tab.
	 */
	private View pendingLayout;
	
	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public MaxMainBottom(Context context) {
		super(context);
		this.context = context;
	}
	/**显示TAB标签对应的内容*/
	private void showContent(View popView){
		// Only one tab's content sits in the frame at a time, so the old window view is removed
		// before the new one is added.
		frameModule.removeAllViews();
		frameModule.addView(popView);
	}
	/**选中框架*/
	private void selectTab(View selFrameModule){
		// The frame's tag is cleared on every selection, whichever tab is chosen.
		frameModule.setTag("");
		String currTag = selFrameModule.getTag().toString();
		String prevTag = "";

		// On the first selection (from init) selectedLayout is null, so prevTag stays empty and
		// the tab's activity is started; selectedLayout is then taken from pendingLayout, which
		// init has already set to this same layout.
		if(selectedLayout != null){
			prevTag = selectedLayout.getTag().toString();
		}else{
			this.selectedLayout = this.pendingLayout;
		}
		
		if("contact".equals(currTag)){
			currentTag = currTag;
			TextView myFriendText = (TextView)selFrameModule.findViewById(R.id.bottom_text);
			myFriendText.setTextColor(0xffdbad41);
			friendsButton.setBackgroundResource(R.drawable.fun_contact_sel);
			// Re-selecting the current tab keeps its running content; the activity is started only
			// when arriving from another tab.
			if(!"contact".equals(prevTag)){		
				Intent intent = new Intent();
				intent.setClass((Activity)context, MaxContactApp.class);
				
				Bundle bundle = new Bundle();                       	
            	// The frame module itself is passed to the contact activity in the bundle under
            	// "Str".
            	bundle.putSerializable("Str", frameModule);  
            	intent.putExtras(bundle);
                          	
				// context must be the hosting ActivityGroup; its local activity manager starts the
				// activity under the id "contact" and returns its window, whose decor view becomes
				// the tab content.
				Window window = ((ActivityGroup)context).getLocalActivityManager().startActivity("contact", intent);
				activityView = window.getDecorView();
				showContent(activityView);
				pendingLayout = friendLayout;
			}
		}else if("call".equals(currTag)){
			currentTag = currTag;
			TextView moreText = (TextView)selFrameModule.findViewById(R.id.bottom_text);
			moreText.setTextColor(0xffdbad41);
			// On arrival the dial pad table is shown and the call button takes its pressed-down
			// image; a second touch on the call tab while it is current toggles the pad instead of
			// restarting the activity.
			if(!"call".equals(prevTag)){
				Window window = ((ActivityGroup)context).getLocalActivityManager().startActivity("call",
             			new Intent().setClass((Activity)context, MaxVoipDialPanel.class));	    	
             	activityView = window.getDecorView();	   
            	showContent(activityView);
            	pendingLayout = callLayout;
            	MaxVoipDialPanel.tableLayout.setVisibility(VISIBLE);
            	phoneButton.setBackgroundResource(R.drawable.fun_call_sel_down);
			}else{
				toggleCallPanel();
			}
		}else if("app".equals(currTag)){
			currentTag = currTag;
			TextView moreText = (TextView)selFrameModule.findViewById(R.id.bottom_text);
			moreText.setTextColor(0xffdbad41);
			smsButton.setBackgroundResource(R.drawable.fun_recommend_sel);
			if(!"app".equals(prevTag)){
				Window window = ((ActivityGroup)context).getLocalActivityManager().startActivity("app",
             			new Intent().setClass((Activity)context, MaxAppScreen.class));	    	
             	activityView = window.getDecorView();	   
            	showContent(activityView);
            	pendingLayout = smsLayout;
            	// The bar itself is made visible when the app tab opens.
            	this.setVisibility(VISIBLE);	
			}
		}
		else if("more".equals(currTag)){
			currentTag = currTag;
			moreButton.setBackgroundResource(R.drawable.fun_mor_sel);
			TextView moreText = (TextView)selFrameModule.findViewById(R.id.bottom_text);
			moreText.setTextColor(0xffdbad41);
			if(!"more".equals(prevTag)){
				Window window = ((ActivityGroup)context).getLocalActivityManager().startActivity("more",
             			new Intent().setClass((Activity)context, PersonalScreen.class));
             	activityView = window.getDecorView();	 
            	showContent(activityView);
            	pendingLayout = moreLayout;
			}		
		}
	}	
	/**取消选择框架*/
	private void deselectTab(View unselFrameModule){
		// Null is allowed so the first switch passes through while nothing is selected; otherwise
		// it clears the layout background, greys its label and restores the tab's unselected
		// button image.
		if(unselFrameModule != null){
			String tag = unselFrameModule.getTag().toString();
			unselFrameModule.setBackgroundResource(0);
			TextView text = (TextView)unselFrameModule.findViewById(R.id.bottom_text);
			text.setTextColor(0xffa6a6a6);
			if("contact".equals(tag)){
				friendsButton.setBackgroundResource(R.drawable.fun_contact);
			}else if("call".equals(tag)){
				phoneButton.setBackgroundResource(R.drawable.fun_call);
			}else if("app".equals(tag)){
				smsButton.setBackgroundResource(R.drawable.fun_recommend);
			}
			else if("more".equals(tag)){
				moreButton.setBackgroundResource(R.drawable.fun_mor);
			}
		}
	}
	
	/**
	 * Flips the dial pad and keeps the call button image in step: INVISIBLE becomes VISIBLE with
	 * the down image, and any other state (VISIBLE or GONE) becomes INVISIBLE with the plain
	 * selected image. Nothing happens while the pad view is null.
	 */
	public final void toggleCallPanel() 
	{
		if (MaxVoipDialPanel.tableLayout != null) 
		{
			if (MaxVoipDialPanel.tableLayout.getVisibility() == INVISIBLE) {
				MaxVoipDialPanel.tableLayout.setVisibility(VISIBLE);

				phoneButton
						.setBackgroundResource(R.drawable.fun_call_sel_down);
			} else {
				MaxVoipDialPanel.tableLayout.setVisibility(INVISIBLE);
				phoneButton.setBackgroundResource(R.drawable.fun_call_sel);
			}
		}
	}

	/**
	 * 初始化组件，并指定 <subcode>frameModule</subcode> 为 tab
	 * 容器，<subcode>defaultTag</subcode> 为默认选择的 tab
	 */
	public final void init(Context context, HBFrameModule frameModule, String defaultTag){
		this.context = context;
		this.frameModule = frameModule;
		currentTag = defaultTag;
		
		rootView = LayoutInflater.from(this.context).inflate(R.layout.function_module, null);
		this.addView(rootView, new LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		newMsgPoint = (ImageView)findViewById(R.id.bottom_newmsg_point);
		newVersionPoint = (ImageView)findViewById(R.id.new_version_point);
		friendsButton = (Button)findViewById(R.id.btn_myfriends);
		friendsButton.setOnTouchListener(this);
		phoneButton   = (Button)findViewById(R.id.btn_phone);
		phoneButton.setOnTouchListener(this);
		moreButton   = (Button)findViewById(R.id.btn_more);
		moreButton.setOnTouchListener(this);
		smsButton   = (Button)findViewById(R.id.btn_sms);
		smsButton.setOnTouchListener(this);
		
		friendLayout	= (LinearLayout)findViewById(R.id.myfriend_layout);
		friendLayout.setOnTouchListener(this);
		friendLayout.setTag("contact");
		
		callLayout	= (LinearLayout)findViewById(R.id.call_layout);
		callLayout.setOnTouchListener(this);
		callLayout.setTag("call");
		
		moreLayout	= (RelativeLayout)findViewById(R.id.more_layout);
		moreLayout.setOnTouchListener(this);
		moreLayout.setTag("more");
		
		smsLayout  = (RelativeLayout)findViewById(R.id.sms_layout);
		smsLayout.setOnTouchListener(this);
		smsLayout.setTag("app");

		//设置显示哪个tab
		if(this.currentTag.equals("contact"))
		{
			this.pendingLayout = friendLayout;
		}
		else if(this.currentTag.equals("call"))
		{
			this.pendingLayout = callLayout;
		}
		else if(this.currentTag.equals("app"))
		{
			this.pendingLayout = smsLayout;
		}
		else
		{
			// Any default tag other than "contact", "call" or "app", an empty one included, opens
			// the more tab.
			this.pendingLayout = moreLayout;
		}
		// No deselect is needed here: selectedLayout is still null, and selectTab sets it itself.
		selectTab(pendingLayout);
	}
	/**
	 * 切换 tab 
	 *
	 * @param tag
	 */
	public final void switchTab(String tag){
		try{
			// The bar may have been hidden elsewhere, so a switch in code shows it again.
			if(rootView.getVisibility() == View.GONE)
			{
				rootView.setVisibility(View.VISIBLE);
			}
			
			View tag_ = null;
			if(tag.equals("contact")){
				tag_ = this.friendLayout;
			}else if(tag.equals("call")){
				tag_ = this.callLayout;
			}else if(tag.equals("app")){
				tag_ = this.smsLayout;
			}else{
				tag_ = this.moreLayout;
			}
			
			// Same sequence as a touch: reset the old tab's look, select the new one, then record
			// it, so selectTab still reads the previous tab's tag before selectedLayout changes.
			deselectTab(this.selectedLayout);
			selectTab(tag_);
			this.selectedLayout = tag_;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch switches tabs; a button is mapped to its tab layout so both
		// routes select the same view, and a touched layout is used as it is.
		if(MotionEvent.ACTION_UP == event.getAction()){
			View selFrameModule = v;
			if(v.equals(friendsButton)){
				selFrameModule = friendLayout;
			}else if(v.equals(phoneButton)){
				selFrameModule = callLayout;
			}else if(v.equals(smsButton)){
				selFrameModule = smsLayout;
			}else if(v.equals(moreButton)){
				selFrameModule = moreLayout; 
			}
			deselectTab(this.selectedLayout);
			selectTab(selFrameModule);
			this.selectedLayout = selFrameModule;
		}
		
		// Returning true consumes every touch, so the touched views' own click handling never
		// runs.
		return true;
	}
}
