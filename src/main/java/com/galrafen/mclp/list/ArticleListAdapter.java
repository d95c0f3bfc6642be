/*
 * Binds ContentItem rows to one of two row layouts, picked by the owning fragment's category.
 * Category 12 shows a sequence number, the title and a formatted last-read time, coloured for day
 * or night from the "dayOrNight" preference. Any other category shows a number, the title, the
 * trimmed prompt and a character count. The adapter shows the list the fragment builds in
 * onCreate, LoadArticlesTask refills it through replaceItems, and getView reads the fragment's
 * category field on every call.
 */
package com.galrafen.mclp.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.ContentItem;

import java.util.List;

/**
 * 文章列表适配器
 */
final class ArticleListAdapter extends ArrayAdapter<ContentItem> {
    /**
     * Same list object that goes to the ArrayAdapter constructor, so clearing and refilling it
     * changes what getItem and getCount return without a new adapter.
     */
    private List<ContentItem> items;
    /**
     * Read on every getView for its category, and for the context used to look up preferences and
     * resources.
     */
    private ArticleListFragment fragment;

    public ArticleListAdapter(ArticleListFragment fragment, Context context, List<ContentItem> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.fragment = fragment;
        this.items = objects;
    }

    /**
     * Replaces the contents in place and only then notifies, because the ListView re-reads the
     * data only after notifyDataSetChanged.
     */
    public final void replaceItems(List<ContentItem> list) {

        items.clear();
        items.addAll(list);

        super.notifyDataSetChanged();
    }

    /**
     * 构造新的行视图
     *
     * @param position 条目位置
     * @return 返回表示此数据集中指定位置的数据的视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // The layout is chosen on each call from the fragment's category; since one fragment keeps
        // one category, a recycled convertView always carries the holder from the matching layout.
        if (fragment.category == 12) {
            ViewHolder holder;

            // 行视图
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.main_list_row, null);

                // In this branch the holder fills only contentView, titleView and timeView;
                // numberView and wordCountView stay null.
                holder = new ViewHolder();
                holder.contentView = (TextView) convertView.findViewById(R.id.titlePrompt);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.timeView = (TextView) convertView.findViewById(R.id.last_read_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Day or night colours are applied on every bind, so a recycled row follows a mode
            // switch; with no stored mode no background is set.
            String dayOrNight = AppUtil.getPref(fragment.getActivity(), "dayOrNight", null);

            // 设置背景
            if (dayOrNight != null) {
                // 背景
                View rowPanel = convertView.findViewById(R.id.mainListRolePanel);
                // "1" means night, as written by ArticleListFragment.setNightMode; any other
                // stored value, such as "0", takes the day branch.
                if ("1".equals(dayOrNight)) {
                    rowPanel.setBackgroundColor(Color.parseColor("#3A3D3E"));
                    holder.titleView.setTextColor(Color.parseColor("#ffdedcdc"));
                } else {
                    // 白天
                    rowPanel.setBackgroundResource(R.drawable.main_list_item_bg);
                    holder.titleView.setTextColor(fragment.getResources().getColor(R.color.main_item_text_color, null));
                }
            }

            ContentItem ci = this.getItem(position);

            // Numbers are 1-based, so position 0 shows "1".
            holder.contentView.setText(String.valueOf(position + 1));
            holder.timeView.setText(AppUtil.formatReadTime(getContext(), ci.getLastReadTime()));
            holder.titleView.setText(ci.getTitle());
        } else {
            // 标题

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.supplement_list_row, null);

                // This layout fills numberView, contentView, titleView and wordCountView; timeView
                // stays null.
                holder = new ViewHolder();
                holder.numberView = (TextView) convertView.findViewById(R.id.titleNum);
                holder.contentView = (TextView) convertView.findViewById(R.id.titleContent);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.wordCountView = (TextView) convertView.findViewById(R.id.wordCount);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ContentItem ci = this.getItem(position);
            holder.numberView.setText(String.valueOf(position + 1));
            holder.titleView.setText(ci.getTitle());
            holder.contentView.setText(ci.getPrompt().trim());
            // Shows the content's String.length (UTF-16 units) followed by 字, so a 350-character
            // content gives "350字".
            holder.wordCountView.setText(ci.getContent().length() + "字");
        }

        return convertView;
    }
}
