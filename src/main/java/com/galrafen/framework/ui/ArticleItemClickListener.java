/*
 * Opens the tapped article. It reads the row's adapter item as a ContentItem, passes its id to
 * EncourageActivity.launch and applies a slide-in-from-right transition on the host
 * SystemFrameActivity.
 */
package com.galrafen.framework.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.mclp.ui.EncourageActivity;

final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    private SystemFrameActivity activity;

    ArticleItemClickListener(SystemFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast relies on the list's adapter holding ContentItem objects, as ArticleListAdapter
        // does.
        ContentItem item = (ContentItem) adapter.getItem(position);
        EncourageActivity.launch(activity, item.getId());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }
}
