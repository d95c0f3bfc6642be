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
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        int leftMargin = (int) (arg1 * activity.pageIndex) + arg0
                * activity.pageIndex;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.redPoint
                .getLayoutParams();
        params.leftMargin = leftMargin;
        activity.redPoint.setLayoutParams(params);
    }

    @Override
    public final void onPageSelected(int arg0) {

        if (arg0 == (activity.pointViews.size() - 1)) { // 如果滑动到了最后一页
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.INVISIBLE);
        }
    }

}
