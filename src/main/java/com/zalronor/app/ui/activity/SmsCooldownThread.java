package com.zalronor.app.ui.activity;

/**
 * After a registration SMS the button waits a minute before it sends another one.
 */
final class SmsCooldownThread extends Thread {
    final RegisterClickListener listener;

    SmsCooldownThread(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            sleep(60000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.registerApp.smsSending = false;
    }
}
