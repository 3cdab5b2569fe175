package com.zalronor.app.ui.view;

/**
 * Told when the server has started calling the user back (call.HBCallBackView).
 */
public interface DialingListener {

    void onDialStarted();
}
