/*
 * Loads contact photos into ImageViews and shows the default avatar until a bitmap is ready.
 * display tags the view with the contact id, then either fills it from bitmapCache or records it
 * in pendingViews and posts message 1. Message 1 starts ContactPhotoLoader on first use and asks
 * it to load. collectPendingIds moves entries to state 1, storeBitmap records results as state 2,
 * and message 2 retries the pending views. Entry states run 0 (requested), 1 (loading), 2 (done),
 * and bitmaps are held by SoftReference so they can be reclaimed.
 */
package com.zalronor.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import alvoVan.max.project.im.MaxApplication;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactImageLoader implements Handler.Callback {
    private static ContactImageLoader instance;
    /**
     * Only shutdown sets this and nothing clears it, so after shutdown nothing is cached or
     * scheduled again.
     */
    boolean paused;
    /**
     * Keyed by contact id; each entry's count field holds the load state.
     */
    final ConcurrentHashMap<Integer, ImageCacheEntry> bitmapCache;
    /**
     * Views still waiting for a photo, each mapped to the contact it should show; a reused view
     * replaces its earlier contact.
     */
    final ConcurrentHashMap<View, CallContactInfo> pendingViews;
    final Handler handler;
    private Context context;
    /**
     * Keeps at most one message 1 queued; it is cleared when handleMessage takes that message.
     */
    private boolean messagePending;
    private ContactPhotoLoader loaderThread;

    static {
        ContactImageLoader.instance = new ContactImageLoader();
    }

    private ContactImageLoader() {
        super();
        this.bitmapCache = new ConcurrentHashMap();
        this.pendingViews = new ConcurrentHashMap();
        this.handler = new Handler(((Handler.Callback)this));
        this.context = MaxApplication.getInstance();
    }

    public static ContactImageLoader getInstance() {
        return ContactImageLoader.instance;
    }

    // Stores a loaded photo in the cache as finished (state 2), unless the loader is shut down
    static void storeBitmap(ContactImageLoader loader, Integer contactId, Bitmap bitmap) {
        if (!loader.paused) {
            ImageCacheEntry entry = new ImageCacheEntry();
            entry.count = 2;
            if (bitmap != null) {
                try {
                    // An entry with a null bitmap still counts as done, so tryLoadCached shows the
                    // default avatar for it instead of retrying.
                    entry.bitmap = new SoftReference<>(bitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            loader.bitmapCache.put(contactId, entry);
        }
    }

    // Collects the ids of pending entries and marks them as being loaded (state 1)
    static void collectPendingIds(ContactImageLoader loader, ArrayList list) {
        list.clear();
        for (CallContactInfo contactInfo : loader.pendingViews.values()) {
            ImageCacheEntry entry = loader.bitmapCache.get(contactInfo.contactId);
            // Only state-0 entries are claimed, so a contact shown in several views is queued
            // once, and ids with no cache entry are skipped.
            if (entry != null && entry.count == 0) {
                entry.count = 1;
                list.add(Integer.valueOf(contactInfo.contactId));
            }
        }
    }

    /**
     * Returns true only when the view got a final image: the cached bitmap, or the default avatar
     * for a finished load with no bitmap. Otherwise it shows the default avatar, resets the entry
     * to state 0 so it is loaded again, and returns false.
     */
    private boolean tryLoadCached(View view, CallContactInfo contactInfo) {
        boolean result = true;
        if(this.bitmapCache != null) {
            ImageCacheEntry entry = this.bitmapCache.get(Integer.valueOf(contactInfo.contactId));
            if(entry == null) {
                entry = new ImageCacheEntry();
                entry.count = 0;
                this.bitmapCache.put(Integer.valueOf(contactInfo.contactId), entry);
            } else if(entry.count == 2) {
                if(entry.bitmap == null) {
                    MaxApplication.getInstance();
                    MaxApplication.getDefaultAvatarRes();
                    ((ImageView)view).setImageResource(MaxApplication.getInstance().getDefaultAvatarRes());
                    return result;
                }

                Bitmap bitmap = (Bitmap)entry.bitmap.get();
                // If the reference was collected or the view's tag no longer matches this contact,
                // the bitmap is dropped and the code falls through to request a reload.
                if(bitmap != null && view.getTag().equals(Integer.valueOf(contactInfo.contactId))) {
                    ((ImageView)view).setImageDrawable(new BitmapDrawable(bitmap));
                    return result;
                }

                entry.bitmap = null;
            }

            // A state-1 entry also drops back to 0 here, so a later round can claim it again.
            entry.count = 0;
        }

        result = false;
        MaxApplication.getInstance();
        MaxApplication.getDefaultAvatarRes();
        ((ImageView)view).setImageResource(MaxApplication.getInstance().getDefaultAvatarRes());
        return result;
    }

    private void scheduleLoad() {
        if(!this.messagePending) {
            this.messagePending = true;
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * If fast is false or the id is negative, the default avatar is shown and any pending load for
     * the view is cancelled.
     */
    public final void display(View view, CallContactInfo contactInfo, boolean fast) {
        if(contactInfo.contactId < 0 || !fast) {
            MaxApplication.getInstance();
            MaxApplication.getDefaultAvatarRes();
            ((ImageView)view).setImageResource(MaxApplication.getInstance().getDefaultAvatarRes());
            this.pendingViews.remove(view);
        } else {
            // tryLoadCached compares the tag against the contact id, so a recycled view does not
            // show another contact's photo.
            view.setTag(Integer.valueOf(contactInfo.contactId));
            if(this.tryLoadCached(view, contactInfo)) {
                this.pendingViews.remove(view);
            } else {
                this.pendingViews.put(view, contactInfo);
                if(!this.paused) {
                    this.scheduleLoad();
                }
            }
        }
    }

    /**
     * Stops the loader thread and empties both maps; loading cannot resume because paused stays
     * set.
     */
    public final void shutdown() {
        this.paused = true;
        if(this.loaderThread != null) {
            this.loaderThread.quit();
            this.loaderThread = null;
        }

        this.pendingViews.clear();
        this.bitmapCache.clear();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled = false;
        switch(msg.what) {
            case 1: {
                this.messagePending = false;
                if(!this.paused) {
                    if(this.loaderThread == null) {
                        this.loaderThread = new ContactPhotoLoader(this, this.context.getContentResolver());
                        this.loaderThread.start();
                    }

                    this.loaderThread.requestLoad();
                }

                handled = true;
                break;
            }
            case 2: {
                if(!this.paused) {
                    // Removes each view whose image is now final; views that are still waiting
                    // trigger another load round.
                    Iterator<View> iter = ((AbstractMap<View, CallContactInfo>) this.pendingViews).keySet().iterator();
                    while (iter.hasNext()) {
                        View view = iter.next();
                        if(this.tryLoadCached(view, this.pendingViews.get(view))) {
                            iter.remove();
                        }
                    }

                    if(!this.pendingViews.isEmpty()) {
                        this.scheduleLoad();
                    }
                }

                handled = true;
                break;
            }
        }

        return handled;
    }
}
