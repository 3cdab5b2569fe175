package com.zalronor.app.ui.view;

import android.widget.ImageView;

import com.zalronor.app.bean.ImageBean;

/**
 * Fills a page of the image pager with its picture (FlashView.setloadImageInterFace).
 */
public interface ImageLoadListener {
    void loadImage(ImageView imageView, ImageBean imageBean);
}
