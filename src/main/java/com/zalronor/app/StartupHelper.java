package com.zalronor.app;

import android.content.Context;

import com.zalronor.app.contacts.CallRecordCache;

/**
 * What the dial tab starts when it opens: reading the call records (the phone's call log and the
 * app's own records) into CallRecordCache, which tells the tab's handler when they are in.
 */
public final class StartupHelper {

    private final Context context;

    public StartupHelper(Context context) {
        this.context = context;
    }

    public void start() {
        CallRecordCache.getInstance(context).reload();
    }
}
