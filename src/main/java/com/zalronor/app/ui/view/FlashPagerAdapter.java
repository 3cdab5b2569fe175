package com.zalronor.app.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalronor.app.bean.ImageBean;

import java.util.List;

/**
 * The image pager's pages: loopCount of them, page i showing picture i modulo the pictures, so
 * the pager runs on past the last picture to the first; the page shown is the view's currentIndex.
 */
final class FlashPagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final FlashView view;
    final Context context;
    final List<ImageBean> images;

    FlashPagerAdapter(FlashView view, Context context, List<ImageBean> images) {
        this.view = view;
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return view.loopCount;
    }

    @Override
    public boolean isViewFromObject(View page, Object object) {
        return page == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        view.imageLoadListener.loadImage(image, images.get(position % view.pageCount));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageSelected(int position) {
        view.currentIndex = position % view.pageCount;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
