/*
 * Turns off auto-answer when CallDispatcher's delayed post runs.
 */
package com.zalronor.app.util;

import com.zalronor.app.receiver.AutoAnswerReceiver;

final class ResetAutoAnswerTask implements Runnable {
    ResetAutoAnswerTask() {
        super();
    }

    @Override
    public final void run() {
        AutoAnswerReceiver.autoAnswer = false;
    }
}
