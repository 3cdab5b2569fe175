/*
 * Responds to onSpeedExceeded by showing the animated popup anchored at the personal menu view,
 * then vibrating and starting the screen's sound player.
 */
package com.zalronor.app.ui;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.monitor.SpeedListener;

public final class PopupCallback implements SpeedListener {
    final HBMainScreen screen;
    final PopupAnimator popup;

    public PopupCallback(HBMainScreen screen, PopupAnimator popup) {
        this.screen = screen;
        this.popup = popup;
    }

    @Override
    public final void onSpeedExceeded() {
        this.popup.show(this.screen.findViewById(R.id.main_menu_personal));
        // The pattern reads wait, vibrate, wait, vibrate in ms (500 off, 200 on, 500 off, 200 on);
        // repeat -1 plays it once.
        this.screen.vibrator.vibrate(new long[]{500L, 200L, 500L, 200L}, -1);
        this.screen.soundPlayer.start();
    }
}
