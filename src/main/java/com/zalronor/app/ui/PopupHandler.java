/*
 * Runs each step of PopupAnimator's chain on the handler's thread: 100 shows and fades the content
 * image, 101 drops the footer and title images and plays a sound, 102 swaps the close image.
 */
package com.zalronor.app.ui;

import android.view.View;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.R;

final class PopupHandler extends Handler {
    final PopupAnimator popup;

    PopupHandler(PopupAnimator popup) {
        this.popup = popup;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 100:
                this.popup.contentImage.setVisibility(View.VISIBLE);
                this.popup.contentImage.startAnimation(this.popup.fadeAnimation);
                // The listener is set just after starting the fade; its start callback posts 101
                // to begin the drop stage.
                this.popup.fadeAnimation.setAnimationListener(new ChainedAnimationListener(this));
                break;
            case 101:
                // The footer falls from the right over 1000 ms and the title from the left over
                // 1500 ms, so the title, whose end closes the popup, finishes last.
                PopupAnimator.playDropAnimation(this.popup, this.popup.footerImage, 1000, 100);
                PopupAnimator.playDropAnimation(this.popup, this.popup.titleImage, 1500, -100);
                MediaPlayer.create(this.popup.activity, R.raw.bad_boy).start();
                break;
            case 102:
                this.popup.closeImage.setImageResource(R.drawable.a_154);
        }

    }
}
