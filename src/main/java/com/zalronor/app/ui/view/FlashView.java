/*
 * Hosts an image banner by inflating layout_flash_banner into itself and keeping its ViewPager.
 * setData wraps the image list in a FlashPagerAdapter, which serves as both the pager's adapter
 * and its page-change listener, and attaches a PagerTouchListener. Auto-scrolling works by posting
 * autoScrollTask to a Handler after autoScrollDelay. loadImage shows a placeholder and then asks
 * ImageLoader2 to fetch the image URL.
 */
package com.zalronor.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.bean.ImageBean;
import com.zalronor.app.util.ImageLoader2;

import java.util.List;

public class FlashView extends FrameLayout {
    ViewPager viewPager;
    int currentIndex = 0;
    int pageCount;
    int loopCount;
    Context context;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initImageLoadListener();
        initView();
    }

    ImageLoadListener imageLoadListener;

    /**
     * The placeholder drawable is set first, so the view shows it until the load replaces it. A
     * null or empty URL leaves only the placeholder.
     */
    final void loadImage(ImageView imageView, ImageBean imageBean) {
        imageView.setImageResource(R.drawable.max_photo);
        String url = imageBean.getUrl();
        if (url != null && !"".equals(url)) {
            ImageLoader2.getInstance().load(url, imageView, url);
        }
    }

    /**
     * This runs from the constructor while the field is still null, so the default listener is
     * always installed at first. A later call to setloadImageInterFace replaces it.
     */
    private void initImageLoadListener() {
        if (imageLoadListener == null) {
            imageLoadListener = new DefaultImageLoadListener(this);
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_flash_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.flash_viewpager);
    }

    /** 自动滚动延时 */
    private long autoScrollDelay = 5000L;

    /** 开启自动滚动 */
    public void startAutoScroll() {
        // Removing the callback before posting keeps at most one pending task from this view. A
        // repeated start restarts the 5000 ms countdown instead of queuing extra scrolls.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    /** 关闭自动滚动 */
    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    private Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view.
     */
    private Handler handler = new Handler();

    public void setData(List<ImageBean> datas) {

        // A null list counts as empty, so both counts become 0. Three images give pageCount 3 and
        // loopCount 300.
        pageCount = datas == null ? 0 : datas.size();
        loopCount = pageCount * 100;

        FlashPagerAdapter adapter = new FlashPagerAdapter<>(this, context, datas);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
        viewPager.setOnTouchListener(new PagerTouchListener(this));
    }

    public void setloadImageInterFace(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }
}
