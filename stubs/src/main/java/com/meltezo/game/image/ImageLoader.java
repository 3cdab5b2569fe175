/*
 * Stands in for the game centre's image loader: fetches a picture on a thread and shows it in the
 * given view.
 */
package com.meltezo.game.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void displayImage(String url, ImageView view, ImageView.ScaleType scaleType) {
        display(url, view, scaleType);
    }

    public void display(final String url, final ImageView view, final ImageView.ScaleType scaleType) {
        if (url == null || url.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    view.post(new Runnable() {
                        public void run() {
                            if (bitmap != null) {
                                view.setScaleType(scaleType);
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // no picture: the placeholder stays
                }
            }
        }).start();
    }
}
