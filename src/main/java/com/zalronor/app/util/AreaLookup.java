package com.zalronor.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import alvoVan.max.db.NumberLocator;
import alvoVan.max.project.im.MaxApplication;

/**
 * Finds the place of phone numbers (province and city, from the app's number table through
 * NumberLocator) in the background, and hands each to its callback on the main thread. A place
 * found before is taken from MaxApplication's cache.
 */
public final class AreaLookup {

    private static final AreaLookup instance = new AreaLookup();

    public static AreaLookup getInstance() {
        return instance;
    }

    /** The callback gets (key, place, number); the place is "" when the number has none. */
    public void lookup(final Context context, final String number, final int key, final ResultCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String place = MaxApplication.getInstance().getPhoneInfo(number);
                if (place == null) {
                    place = new NumberLocator(context).lookup(number)[0];
                }
                final String found = place;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(key, found, number);
                    }
                });
            }
        });
    }
}
