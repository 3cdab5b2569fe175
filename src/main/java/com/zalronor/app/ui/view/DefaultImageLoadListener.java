package com.zalronor.app.ui.view;

import android.widget.ImageView;

import com.zalronor.app.bean.ImageBean;

/**
 * The image pager's own loading: a placeholder, then the picture (FlashView.loadImage).
 */
final class DefaultImageLoadListener implements ImageLoadListener {
    final FlashView view;

    DefaultImageLoadListener(FlashView view) {
        this.view = view;
    }

    @Override
    public final void loadImage(ImageView imageView, ImageBean imageBean) {
        view.loadImage(imageView, imageBean);
    }
}
