/*
 * Stands in for the offer wall SDK's image loader: fetches the picture at url on a thread and shows
 * it in the ImageView tagged with url inside the given view. An empty url loads nothing.
 */
package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    public static void load(int appId, Context context, String url, View parent) {
        display(appId, context, url, parent);
    }

    public static void loadImage(int appId, Context context, String url, View parent) {
        display(appId, context, url, parent);
    }

    public static void display(int appId, Context context, final String url, final View parent) {
        if (url == null || url.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    parent.post(new Runnable() {
                        public void run() {
                            View view = parent.findViewWithTag(url);
                            if (bitmap != null && view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.log("image " + url + ": " + e);
                }
            }
        }).start();
    }
}
