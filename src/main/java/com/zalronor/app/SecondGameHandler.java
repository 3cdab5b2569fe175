package com.zalronor.app;

import android.os.Handler;

/**
 * The game centre offer screen's handler; the screen posts nothing to it, so it handles no
 * messages.
 */
final class SecondGameHandler extends Handler {

    final SecondGameActivity activity;

    SecondGameHandler(SecondGameActivity activity) {
        this.activity = activity;
    }
}
