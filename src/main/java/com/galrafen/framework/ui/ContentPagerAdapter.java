/*
 * Feeds a pager in ReadContentActivity with one ContentFragment per article, built from the
 * article at the page position.
 */
package com.galrafen.framework.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrafen.framework.model.ContentItem;

import java.util.List;

final class ContentPagerAdapter extends FragmentPagerAdapter {
    private ReadContentActivity activity;
    private List<ContentItem> articles;

    public ContentPagerAdapter(ReadContentActivity activity, List<ContentItem> articles, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public final int getCount() {
        // The page count comes from activity.items, not from the articles list, so the two must
        // have the same size for getItem to find an article at every position.
        return activity.items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return ContentFragment.newInstance(articles.get(position));
    }
}
