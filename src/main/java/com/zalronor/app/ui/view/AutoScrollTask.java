package com.zalronor.app.ui.view;

/**
 * Turns the image pager to its next page and schedules the next turn.
 */
final class AutoScrollTask implements Runnable {
    final FlashView view;

    AutoScrollTask(FlashView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.loopCount > 0) {
            view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % view.loopCount);
        }
        view.startAutoScroll();
    }
}
