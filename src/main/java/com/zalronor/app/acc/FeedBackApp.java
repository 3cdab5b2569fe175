/*
 * Shows a feedback form where the user picks one of the problem types and types a message.
 * onCreate builds one clickable icon-and-label row per entry in problemTypes and spreads them over
 * two rows of the layout. Each option row gets its own FeedBackOptionClickListener. The title-bar
 * back area and the submit button share one FeedBackClickListener, and FeedBackHandler is created
 * with the activity. onBackPressed starts HBMainScreen when the screen was opened from a
 * notification and MaxApplication reports no main screen.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;

import alvoVan.max.project.im.MaxApplication;

public class FeedBackApp extends Activity{
	/**
	 * Row containers looked up from feed_back_layout in onCreate.
	 */
	LinearLayout questionInput,feedbackContent,firstRow,secondRow;
	/**
	 * Parallel arrays indexed like problemTypes; the option click listener can map a row back to
	 * its index through the Integer tag set in onCreate.
	 */
	LinearLayout[] optionLayouts;
	/**
	 * Reassigned on every pass of the option loop, so after onCreate these fields hold only the
	 * last instances created.
	 */
	ImageView iconView;
	ImageView[] optionIcons;
	TextView optionLabel;
	Context context;
	EditText contentEdit;
	private Button submitButton;
	String selectedType;
	com.zalronor.app.util.LoadingDialog dialog;
	/**
	 * Set from the boolean "notify" intent extra; false when the extra is absent.
	 */
	private boolean fromNotification = false;

	
	 @Override
	    public void onBackPressed() {
	    	// Opening the main screen before super.onBackPressed() finishes this activity means
	    	// the user lands in the app instead of leaving it, which matters when this screen was
	    	// the entry point.
	    	if (fromNotification) {
	    		if (MaxApplication.getInstance().getMainScreen() == null) {
	    			// Cleared first so a second back press cannot launch another main screen.
	    			fromNotification = false;
					final Intent intent = new Intent(FeedBackApp.this, HBMainScreen.class);
        			FeedBackApp.this.startActivity(intent);
				}
	    	}
	    	
	        super.onBackPressed();
	    }
	 
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when onCreate attaches it to the title bar and submit button.
	 */
	private View.OnClickListener clickListener = new FeedBackClickListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
		
        getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.feed_back_layout);
		fromNotification = getIntent().getBooleanExtra("notify", false);
        context = this;
        
		((TextView)findViewById(R.id.tv_title)).setText("反馈奖励");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		submitButton = (Button)findViewById(R.id.btn_right_txt);
		submitButton.setText("提交");
		submitButton.setOnClickListener(clickListener);
		submitButton.setVisibility(View.VISIBLE);
		
		contentEdit = (EditText)findViewById(R.id.edit_content);
        questionInput = (LinearLayout)findViewById(R.id.question_input);
        feedbackContent = (LinearLayout)findViewById(R.id.feedback_content);
        
        firstRow = (LinearLayout)findViewById(R.id.first_row);
        secondRow = (LinearLayout)findViewById(R.id.second_row);
     
        // This layoutParam is never attached to a view; each option row gets its own weighted
        // params below.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        optionLayouts = new LinearLayout[problemTypes.length];
        optionIcons = new ImageView[problemTypes.length];
        // problemTypes has six entries, so six option rows are built.
        for (int i = 0; i < problemTypes.length; i++) {
			iconView = new ImageView(context);
			optionLabel = new TextView(context);
			optionLayouts[i] = new LinearLayout(context);
			optionIcons[i] = new ImageView(context);
			// The tag is the option's index, boxed as an Integer.
			optionLayouts[i].setTag(i);
			optionLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
			optionLayouts[i].setClickable(true);
			optionLayouts[i].setFocusable(true);
			// Weight 1.0 with fill width makes the rows sharing a parent split its width evenly,
			// so each row holds three options of equal width.
			optionLayouts[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			// Every option starts with the unpressed image.
			optionIcons[i].setBackgroundResource(R.drawable.backup_img_unpress);
			optionLabel.setText(problemTypes[i]);
			optionLabel.setTextColor(Color.parseColor("#3b3b3b"));

			optionLayouts[i].addView(optionIcons[i]);
			optionLayouts[i].addView(optionLabel);
			optionLayouts[i]
					.setOnClickListener(new FeedBackOptionClickListener(this));
			// the first three options go into the first row, the rest into the second
			if (i < 3) {
				firstRow.addView(optionLayouts[i]);
			} else {
				secondRow.addView(optionLayouts[i]);
			}
			//既要显示文字，又要显示图标
		}
	}

	/**
	 * Declared after onCreate but assigned at construction, so the array is filled before onCreate
	 * reads its length.
	 */
	String[] problemTypes = {"电话打不通","去电不显号","奖励没收到","流量不明确","充值有疑问","其他问题"};
	
	/**
	 * Created with the activity as its argument.
	 */
	Handler handler = new FeedBackHandler(this);
}
