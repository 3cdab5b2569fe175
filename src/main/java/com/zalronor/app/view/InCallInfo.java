/*
 * A call screen panel that inflates its own layout and exposes methods the screen calls as the
 * call moves on: setOutgoingState for dialling or ringing, showCallerInfo for name and number,
 * showTalkingState once connected, and getCallDuration for elapsed seconds. Child views are found
 * in onFinishInflate, so these methods work only after inflation has finished. The Chronometer
 * base is the only timing state: showTalkingState resets it and getCallDuration measures from it.
 */
package com.zalronor.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.NumberLocator;

/**
 * In-call onscreen info block, including the elapsed time indication.
 * 
 */
public class InCallInfo extends FrameLayout
{
	private Context context;
	private int screenHeight;
	public int measuredWidth;
	
	private Button declineButton;
	private Button answerButton;
	
	public ImageView peerHeadImg;
	private Chronometer callTimer;
	private TextView phoneText;
	public ImageView peerImage;
	private TextView statusText;
	private TextView nameText;
	public ImageView progressImg;
	public ImageView progressMiddleImg;
	public ImageView connectLine;
	private LinearLayout mainLayout;
	public ImageView headCorner;
	private RelativeLayout layoutRoot;
	
	public InCallInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// attachToRoot true puts the inflated children directly under this FrameLayout, which is
		// what lets onFinishInflate find them by id.
		LayoutInflater.from(context).inflate(R.layout.in_call_info, this,true);
	
		DisplayMetrics metric = new DisplayMetrics();
		// The cast needs an Activity context to reach its WindowManager; any other context throws
		// ClassCastException here.
		Activity activeActivity=(Activity)context;
		
		activeActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
	}

	public final void showTalkingState()
	{
		DebugLog.debug("-->","now talking state...");
		
		statusText.setText("通话中 ");
		statusText.setTextColor(Color.parseColor("#ff6000"));
		
		//通话时长
		callTimer.setVisibility(View.VISIBLE);
		// Resetting the base to now makes both the shown time and getCallDuration count from when
		// talking starts, not from when the call was placed.
		callTimer.setBase(SystemClock.elapsedRealtime());
		callTimer.start();
		callTimer.setTextColor(Color.parseColor("#ff6000"));
		
		declineButton.setVisibility(View.VISIBLE);
		
		this.invalidate();
	}

	public final void showCallerInfo(String account, String phoneNum, String name)
	{
		DebugLog.info("account="+account+" phone="+phoneNum+" name="+name);
		// Name wins over account; null and empty both count as missing, and if both are missing
		// the label is cleared so it does not keep an earlier caller.
		if(name!=null&&!"".equals(name)){
			this.nameText.setText(name);
		}else{
			if(account!=null&&!"".equals(account)){
				this.nameText.setText(account);
			}else{
				this.nameText.setText("");
			}
		}
	
		if ((phoneNum != null) && (!"".equals(phoneNum)))
		{
			// The number's description comes from the application first and falls back to the
			// first element of a NumberLocator lookup only on null; it is appended after a space
			// and the whole string is parsed as HTML.
			String mcontacts= MaxApplication.getInstance().getPhoneInfo(phoneNum);
			if(mcontacts==null)
				mcontacts=new NumberLocator(context).lookup(phoneNum)[0];
			phoneNum+=" "+mcontacts;
			
			this.phoneText.setText(Html.fromHtml(phoneNum));
			this.phoneText.setVisibility(View.VISIBLE);
		} else {
			// With no number the row is GONE, so it takes no space in the layout.
			this.phoneText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the outgoing or the incoming call state.
	 */
	public final void setOutgoingState(boolean outgoing)
	{
		// Only the incoming state shows the answer button; both states overwrite the status text.
		if (outgoing)
		{
			answerButton.setVisibility(View.GONE);
			statusText.setText("正在呼叫");
		} else 
		{
			answerButton.setVisibility(View.VISIBLE);
			statusText.setText("来电中");
		}
	}

	public final long getCallDuration()
	{
		// Milliseconds since the Chronometer base, truncated to whole seconds: 65,900 ms gives 65.
		long millis = SystemClock.elapsedRealtime() - callTimer.getBase();
		return millis / 1000;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.peerHeadImg = (ImageView) findViewById(R.id.peer_headimg);
		this.headCorner= (ImageView) findViewById(R.id.head_conner);
		this.callTimer = (Chronometer) findViewById(R.id.elapsedTime);
		this.phoneText = (TextView) findViewById(R.id.phoneNumber);
		this.nameText=(TextView)findViewById(R.id.name);
		this.statusText = (TextView) findViewById(R.id.MaxCallingText);
		this.declineButton = (Button) findViewById(R.id.declineCallButton);
		this.answerButton=(Button)findViewById(R.id.resiverCallButton);
		this.connectLine=(ImageView)findViewById(R.id.connect_line);;
		this.progressImg=(ImageView)findViewById(R.id.progress_img);
		this.peerImage=(ImageView)findViewById(R.id.peerImg);
		this.progressMiddleImg=(ImageView)findViewById(R.id.progress_middle_img);
		this.mainLayout=(LinearLayout)findViewById(R.id.callMainLayout);
		this.layoutRoot=(RelativeLayout)findViewById(R.id.layoutId);

		// measure the header without constraints to get its natural width
		int w=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		this.layoutRoot.measure(w, h);
	   // measuredWidth is public so other code can read the header's natural width; it is taken
	   // once here, before any caller text is set.
	   measuredWidth =this.layoutRoot.getMeasuredWidth();
	   
	   // The head image starts hidden and the corner gets a default background; the public image
	   // fields let other code change them later.
	   this.peerHeadImg.setVisibility(View.GONE);
	   this.headCorner.setBackgroundResource(R.drawable.bg_default_use_large);
	}
}
