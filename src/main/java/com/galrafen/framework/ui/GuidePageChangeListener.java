/*
 * Moves the red indicator dot in step with the guide pager and shows the start button only on the
 * last page.
 */
package com.galrafen.framework.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 导航条滚动监听事件
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    private GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The left margin is the page index plus the swipe fraction, times the dot spacing. For
        // example, with pointSpacing 40, position 1 and offset 0.5, it is 20 + 40 = 60.
        int leftMargin = (int) (positionOffset * activity.pointSpacing) + position
                * activity.pointSpacing;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.redPoint
                .getLayoutParams();
        params.leftMargin = leftMargin;
        activity.redPoint.setLayoutParams(params);
    }

    @Override
    public final void onPageSelected(int position) {

        // Every other page hides the button with INVISIBLE, which keeps its layout space.
        if (position == (activity.pageViews.size() - 1)) { // 如果滑动到了最后一页
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.INVISIBLE);
        }
    }

}
