/*
 * Supplies one ArticleFragment per article to the reading ViewPager, building each page from its
 * position in the article list.
 */
package com.galrafen.mclp.subject.supplement.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrafen.framework.model.ContentItem;

import java.util.List;

final class SupplementPagerAdapter extends FragmentPagerAdapter {

	private SupplementReadActivity activity;
	private List<ContentItem> articles;

	public SupplementPagerAdapter(SupplementReadActivity activity,
			List articles,  FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.articles = articles;
	}

	@Override
	public final int getCount() {
		// The count comes from the activity's list, while getItem uses the list passed in.
		// LoadArticlesTask passes the same list object it assigns to the activity, so the two
		// agree.
		return this.activity.articles.size();
	}

	@Override
	public final Fragment getItem(int position) {
		ContentItem article = articles.get(position);
		return ArticleFragment.newInstance(article);
	}
}
