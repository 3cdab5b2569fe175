/*
 * Stands in for the game centre's image display with a callback: shows url in the view (an
 * ImageView) and tells the callback.
 */
package com.meltezo.game.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltezo.game.config.DisplayConfig;
import com.meltezo.game.image.ImageLoader;
import com.meltezo.game.ui.DefaultImageCallback;

public class ImageDisplayUtils {
    public static void display(Context context, View view, DisplayConfig config, DefaultImageCallback callback, String url) {
        if (view instanceof ImageView) {
            new ImageLoader(context).display(url, (ImageView) view, ImageView.ScaleType.FIT_CENTER);
        }
    }
}
