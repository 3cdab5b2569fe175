package com.zalronor.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.bean.ActivityBean;
import com.zalronor.app.bean.ImageBean;
import com.zalronor.app.ui.view.FlashView;

import alvoVan.max.request.ActivitiesRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities page's messages: 17 puts the image pager in its header, 5776 (ActivitiesRequest)
 * lists the server's activities and pages through their pictures.
 */
final class ActivitiesHandler extends Handler {
    final ActivitiesFragment fragment;
    private FlashView flashView;

    ActivitiesHandler(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                flashView = new FlashView(fragment.context);
                fragment.headerLayout.addView(flashView);
                break;
            case 5776:
                ActivitiesRequest request = (ActivitiesRequest) msg.obj;
                if (request.isSuccess()) {
                    fragment.loaded = true;
                    fragment.activities.clear();
                    fragment.activities.addAll(request.getActivities());
                    fragment.adapter.notifyDataSetChanged();
                    List<ImageBean> images = new ArrayList<ImageBean>();
                    for (ActivityBean activity : fragment.activities) {
                        images.add(new ImageBean(activity.getImageUrl()));
                    }
                    flashView.setData(images);
                    flashView.startAutoScroll();
                }
                break;
        }
    }
}
