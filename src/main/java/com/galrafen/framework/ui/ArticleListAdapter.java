/*
 * Binds ContentItem articles to rows of the main_panel_list_row layout and recycles row views
 * through an ArticleViewHolder stored as the view tag. The list given to the constructor is the
 * same list ArrayAdapter reads from, so updateItems rewrites it in place and then notifies the
 * view.
 */
package com.galrafen.framework.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.ContentItem;

import java.util.List;

final class ArticleListAdapter extends ArrayAdapter<ContentItem> {

    public ArticleListAdapter(SystemFrameActivity activity, Context context, List<ContentItem> articles) {
        super(context, android.R.layout.simple_list_item_1, articles);
        // Keeps a reference to the adapter's backing list, so clearing or filling it changes what
        // getItem and getCount return.
        this.articles = articles;
    }

    private List<ContentItem> articles;

    /**
     * Replaces the contents of the shared list, not the reference. notifyDataSetChanged then makes
     * the attached list redraw its rows.
     */
    public final void updateItems(List<ContentItem> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder viewHolder;
        View view;
        // A new row is inflated and its four text views are looked up once. A recycled row reuses
        // the holder from its tag and skips findViewById.
        if (null == convertView) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.main_panel_list_row, null);
            viewHolder = new ArticleViewHolder(this);
            viewHolder.titleNum = (TextView) view.findViewById(R.id.titleNum);
            viewHolder.titleContent = (TextView) view.findViewById(R.id.titleContent);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.wordCount = (TextView) view.findViewById(R.id.wordCount);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ArticleViewHolder) convertView.getTag();
        }
        ContentItem item = this.getItem(position);
        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.titleNum.setText(String.valueOf(position + 1));
        viewHolder.title.setText(item.getTitle());
        viewHolder.titleContent.setText(item.getPrompt().trim());
        // Shows the character count of the body followed by 字; for example, a 600-character
        // article shows 600字.
        viewHolder.wordCount.setText(item.getContent().length() + "字");
        return view;
    }
}
