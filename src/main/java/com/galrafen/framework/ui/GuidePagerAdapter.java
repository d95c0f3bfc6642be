/*
 * Pages through the guide views held in activity.pageViews. It adds a page's view to the container
 * when the pager asks for it and removes it when that page is destroyed.
 */
package com.galrafen.framework.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器
 */
final class GuidePagerAdapter extends PagerAdapter {
    private GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned for a page is the view itself, so an identity check is enough.
        return view == object;
    }
}
