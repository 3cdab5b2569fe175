/*
 * Builds and plays a full-screen animated popup as a chain of PopupHandler messages. show inflates
 * the layout, starts the close image's enter-then-amplify set and opens the window;
 * PopupAnimationListener then posts 102 to swap the close image and 100 to fade in the content,
 * whose start posts 101 to drop the footer and title images with a sound. When the title image's
 * drop ends the window is dismissed and PopupDismissListener runs the dismiss callback, which must
 * be set by then.
 */
package com.zalronor.app.ui;

import android.graphics.Color;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalronor.app.R;

public final class PopupAnimator {
    /**
     * Created in the constructor, so it binds to the constructing thread's Looper; every chain
     * step (100, 101, 102) is posted here.
     */
    Handler handler;
    Activity activity;
    /**
     * Must be set through setDismissCallback before the popup closes, since PopupDismissListener
     * calls it without a null check.
     */
    DismissCallback dismissCallback;
    PopupWindow popup;
    /**
     * The four image fields are assigned in show and read by PopupHandler and
     * ViewAnimationListener, so no chain message may arrive before show has run.
     */
    ImageView footerImage;
    ImageView titleImage;
    ImageView contentImage;
    ImageView closeImage;
    private Animation delayedAnimation;
    /**
     * Package-visible because PopupHandler starts it on the content image and attaches the
     * listener that begins the drop stage.
     */
    Animation fadeAnimation;
    private Animation enterAnimation;

    public PopupAnimator(Activity activity) {
        this.handler = new PopupHandler(this);
        this.activity = activity;
        this.enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_enter);
        this.delayedAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_main_show_amplify);
        // The 600 ms start offset delays the amplify step inside the set until after the enter
        // animation.
        this.delayedAnimation.setStartOffset(600L);
        this.fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_main_hide_narrow);
    }

    // Grows the view while dropping it in from above with a bounce
    static void playDropAnimation(PopupAnimator animator, ImageView view, int duration, int fromX) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF with value 0.5, so the view grows from half
        // to full size about its own centre.
        Animation scale = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, 1, 0.5F, 1, 0.5F);
        scale.setDuration(duration);
        scale.setFillAfter(true);
        scale.setRepeatCount(1);
        // Starts 1000 px above and fromX px to the side of the view's own position; fromX 100
        // enters from the right, -100 from the left.
        Animation translate = new TranslateAnimation(fromX, 0.0F, -1000.0F, 0.0F);
        translate.setDuration(duration);
        translate.setRepeatCount(1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        translate.setFillAfter(true);
        set.addAnimation(translate);
        // The set shares its interpolator, so the bounce replaces the children's and applies to
        // both scale and translation.
        set.setInterpolator(new BounceInterpolator());
        // The listener shows the view at start and hides it at end; the title image's end also
        // closes the window.
        set.setAnimationListener(new ViewAnimationListener(animator, view));
        view.startAnimation(set);
    }

    /**
     * Each call inflates a fresh layout and creates a new window, replacing the image fields the
     * chain uses.
     */
    public final void show(View anchor) {
        View layout;
        this.footerImage = (ImageView)(layout = this.activity.getLayoutInflater().inflate(R.layout.popup_speed_display, null)).findViewById(R.id.popup_maxmina_main_img);
        this.titleImage = (ImageView)layout.findViewById(R.id.popup_maxmina_main_badguy);
        this.contentImage = (ImageView)layout.findViewById(R.id.popup_maxmina_main_regards);
        this.closeImage = (ImageView)layout.findViewById(R.id.popup_maxmina_main_butt_right);
        // Sets the host activity's window background to black, not just the popup's.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // -1 is LayoutParams.MATCH_PARENT for both sizes, so the popup covers the whole window.
        this.popup = new PopupWindow(layout, -1, -1);
        ColorDrawable background = new ColorDrawable(this.activity.getResources().getColor(R.color.popup_spinner_background_window));
        this.popup.setBackgroundDrawable(background);
        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(this.enterAnimation);
        set.addAnimation(this.delayedAnimation);
        this.closeImage.startAnimation(set);
        set.setAnimationListener(new PopupAnimationListener(this));
        // Gravity 17 is Gravity.CENTER; with full-size bounds the offsets are zero.
        this.popup.showAtLocation(anchor, 17, 0, 0);
        // Dismissal from any cause goes through this listener to dismissCallback.
        this.popup.setOnDismissListener(new PopupDismissListener(this));
    }

    public final void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

}
