/*
 * Shows a promotion page: the title, the description text and a list of image URLs arrive in the
 * launch intent's extras. The images go into a ViewFlipper that flips on its own, and a row of
 * dots marks which image is showing. Each image URL is handed to the shared async loader with a
 * listener bound to this activity, and swipes go through a gesture detector whose listener also
 * holds this activity. The flipper's in-animation listener is attached again after every manual
 * flip. Back also opens the main screen when the page was opened with the notify flag and no main
 * screen exists.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalronor.app.R;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.ui.activity.DiscountAnimationListener;
import com.zalronor.app.ui.activity.DiscountClickListener;
import com.zalronor.app.ui.activity.DiscountGestureListener;
import com.zalronor.app.ui.activity.DrawableAddListener;
import com.zalronor.app.util.AsyncImageLoader;

import alvoVan.max.project.im.MaxApplication;

public class NewestDiscountApp extends Activity{
	Context context;
	public ViewFlipper flipper;
	private GestureDetector gestureDetector;
	/**
	 * Index of the shown image; updateDots resyncs it with the flipper, while the manual flips
	 * move it before flipping.
	 */
	int currentIndex;
	private TextView descriptionText;
	private LinearLayout dotContainer;
	ImageView[] dots;
	private AsyncImageLoader imageLoader;
	private String imageUrls;
	/**
	 * Taken from the "notify" intent extra; it makes back open the main screen at most once.
	 */
	private boolean notify = false;

	/** 根据当前显示的图片刷新指示点 */
	public void updateDots() {
		// The flipper's displayed child is the source of truth, so both automatic and manual flips
		// end up lighting the right dot. Without dots, only the index is updated.
		currentIndex = flipper.getDisplayedChild();
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				if (i == currentIndex) {
					dots[i].setImageResource(R.drawable.discount_dot_sel);
				} else {
					dots[i].setImageResource(R.drawable.discount_dot_unsel);
				}
			}
		}
	}

	public void showNextImage() {
		// Wraps around: with three images, index 2 goes back to 0.
		if (currentIndex < dots.length - 1) {
			currentIndex++;
		} else {
			currentIndex = 0;
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
		flipper.showNext();
		// Each flip loads fresh Animation objects, so the listener has to be attached again to the
		// new in-animation after showNext.
		flipper.getInAnimation().setAnimationListener(this.animationListener);
	}

	public void showPreviousImage() {
		// There is no backward wrap: at the first image a right swipe does nothing.
		if (currentIndex > 0) {
			currentIndex--;
			flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.right_out));
			flipper.showPrevious();
			flipper.getInAnimation().setAnimationListener(this.animationListener);
		}
	}

	@Override
	public void onBackPressed() {
		// Only when opened with notify and with no main screen present is the main screen started
		// before finishing, so back lands on it; the flag is cleared so a later back does not
		// start another.
		if(notify && MaxApplication.getInstance().getMainScreen() == null){
			notify = false;
			Intent intent = new Intent(this, HBMainScreen.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newest_discount_layout);

		this.context = this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new DiscountClickListener(this));
		
		Button btnRight = (Button) findViewById(R.id.btn_right_txt);
		btnRight.setOnClickListener(new DiscountClickListener(this));
		btnRight.setText("充值");
		btnRight.setVisibility(View.VISIBLE);
		
		descriptionText = (TextView) findViewById(R.id.description_content);
		dotContainer = (LinearLayout) findViewById(R.id.linear);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String key = bundle.getString("key");
			descriptionText.setText(key);
			((TextView)findViewById(R.id.tv_title)).setText(bundle.getString("title"));
			imageUrls = bundle.getString("imageUrl");
		}
		notify = getIntent().getBooleanExtra("notify", false);
		// 初始化flipper
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		currentIndex = 0;
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		flipper.getInAnimation()
				.setAnimationListener(this.animationListener);
		// Flipping starts before any image has arrived; the loader's listener delivers the images
		// afterwards.
		flipper.startFlipping();
		imageLoader = AsyncImageLoader.getInstance();
		if (null != imageUrls) {
			// URLs are joined with "~~~~": "a~~~~b~~~~c" gives three URLs and so three dots, the
			// first one selected. Without the extra, dots stays null.
			String[] urls = imageUrls.split("~~~~");
			for (int i = 0; i < urls.length; i++) {
				imageLoader.loadImage(urls[i], new DrawableAddListener(this));
			}
			dots = new ImageView[urls.length];
			for (int j = 0; j < dots.length; j++) {
				dots[j] = new ImageView(this);
				dots[j]
						.setImageResource(j == 0 ? R.drawable.discount_dot_sel
								: R.drawable.discount_dot_unsel);
				dotContainer.addView(dots[j]);
			}
		}
		
		
		//手势处理
		gestureDetector = new GestureDetector(this, new DiscountGestureListener(this));
	}
	final class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1.getX() > e2.getX()) {
				// Fling left
				showNextImage();
			} else if (e2.getX() > e1.getX()) {
				// Fling right
				showPreviousImage();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity is fed to the gesture detector, which decides on swipes.
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when onCreate attaches it to the first in-animation.
	 */
	Animation.AnimationListener animationListener = new DiscountAnimationListener(this);

	Animation.AnimationListener dotsListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			updateDots();
		}
	};

	/**
	 * 单击事件处理
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.btn_right_txt)// 充值
			{
				startActivity(new Intent(NewestDiscountApp.this,
						HBFillListApp.class));
			}else {
				finish();
			}
					
			
		}
	};
}
