/*
 * Measures the distance between the first two guide indicator dots once layout has finished. It
 * stores that distance in activity.pointSpacing, which GuidePageChangeListener uses to slide the
 * red dot.
 */
package com.galrafen.framework.ui;

import android.view.ViewTreeObserver;

/**
 * 监听Layout完成事件
 */
final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private GuideActivity activity;

    GuideLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // 这里不再需要重复的给红点设置滑动的距离。
        activity.redPoint.getViewTreeObserver().removeOnGlobalLayoutListener(
                this);
        // Needs at least two dots in pointContainer, because the spacing is taken from children 0
        // and 1.
        activity.pointSpacing = activity.pointContainer.getChildAt(1).getLeft()
                - activity.pointContainer.getChildAt(0).getLeft();
    }

}
