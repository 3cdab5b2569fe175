/*
 * Full-screen screenshot viewer opened with an "imgUrls" string list and a "postion" start index
 * in its extras. onCreate makes one dot per URL in dotsLayout and one image view per URL in a
 * ViewFlipper, with ImageLoader filling each image. Touch events go to a GestureDetector, and this
 * class is its listener. Only a horizontal fling acts: it animates the flipper to the next or
 * previous image, moves currentIndex, and updateDots highlights the matching dot and wraps the
 * index at both ends.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.image.ImageLoader;
import com.meltezo.game.util.ActivityUtil;

import java.util.List;

public class GameSnopshotActivity extends Activity implements GestureDetector.OnGestureListener{
	private ViewFlipper imageFlipper;
	private LinearLayout dotsLayout;
	
	/**
	 * Index of the shown image, kept in step with the flipper by onFling and updateDots.
	 */
	private int currentIndex=0;
	private List imageUrls;
	private GestureDetector gestureDetector;
	private ImageLoader imageLoader;
	private Context context=this;
	
	/**
	 * 更新点
	 */
	private void updateDots(int index){
		int size=dotsLayout.getChildCount();
		if(index<0){
			index=size-1;
			currentIndex=size-1;
		}
		if(index>=size){
			index=0;
			currentIndex=0;
		}
		
		for(int i=0;i<size;i++){
			ImageView dot = (ImageView) dotsLayout.getChildAt(i);
			if(i==index){
				dot.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_dot_selected"));
			}else{
				dot.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_dot_unselect"));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.initActivity(this);
		setContentView(ResourceHelper.getIdentifier(context, "layout", "weldatia_00_game_snapshot"));
		imageFlipper=(ViewFlipper)findViewById(ResourceHelper.getIdentifier(context, "id", "vf_snopshot"));
		dotsLayout=(LinearLayout)findViewById(ResourceHelper.getIdentifier(context, "id", "ll_snopshot"));
		Bundle params = this.getIntent().getExtras();
		imageUrls=params.getStringArrayList("imgUrls");
		
		// Start index used for both the flipper and the dots.
		currentIndex=params.getInt("postion");
		
		int size=imageUrls.size();
		//初始化点
		for(int i=0;i<size;i++){
			// -2 is WRAP_CONTENT for both width and height.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-2, -2);
			ImageView dot = new ImageView(this);
			if(i==0){
				lp.setMargins(0, 0, 0, 0);
			}else{
				// Every dot after the first is spaced 12 pixels from the one before it.
				lp.setMargins(12, 0, 0, 0);
			}
			dot.setLayoutParams(lp);
			dotsLayout.addView(dot);
		}
		
		imageLoader=new ImageLoader(this);
		// This activity is the gesture listener; onTouchEvent feeds it the activity's touches.
		gestureDetector = new GestureDetector(this);
		
		//放入快照img
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView snopshotView = new ImageView(this);
			snopshotView.setScaleType(ImageView.ScaleType.FIT_XY);
			snopshotView.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_img_cut_v"));
			snopshotView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			String s=(String) imageUrls.get(i);
			imageLoader.displayImage(s, snopshotView,ImageView.ScaleType.FIT_XY);
			imageFlipper.addView(snopshotView);
		}
		
		imageFlipper.setDisplayedChild(currentIndex);
		updateDots(currentIndex);
	}

	
	public boolean onTouchEvent(MotionEvent event)
    {
       // Returns whether the gesture detector used the event.
       return gestureDetector.onTouchEvent(event);
    }


	
	public boolean onDown(MotionEvent e) {
		return false;
	}


	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only when the finger moves more than 120 pixels across: starting at x 300
		// and ending at 150 gives 150, so the next image is shown.
		if (e1.getX() - e2.getX() > 120) { // 从右向左滑
		    imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, ResourceHelper.getIdentifier(context, "anim", "weldatia_00_push_left_in")));   
		    imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, ResourceHelper.getIdentifier(context, "anim", "weldatia_00_push_left_out")));   
			// ViewFlipper wraps from the last child to the first, just as updateDots wraps
			// currentIndex, so image and dot stay matched.
			imageFlipper.showNext();
			currentIndex++;
			updateDots(currentIndex);
			return true;   
		} else if (e1.getX() - e2.getX() < -120) { // 从左向右滑
		    imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, ResourceHelper.getIdentifier(context, "anim", "weldatia_00_push_right_in")));   
		    imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, ResourceHelper.getIdentifier(context, "anim", "weldatia_00_push_right_out")));   
			imageFlipper.showPrevious();
			currentIndex--;
			updateDots(currentIndex);
			return true;
		}	
		// Shorter flings are ignored.
		return false;
	}


	
	public void onLongPress(MotionEvent e) {
	}


	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	
	public void onShowPress(MotionEvent e) {
		
	}


	
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
