/*
 * ArrayAdapter of favourite items that shares one list object with its superclass. setItems
 * refills that list in place. getView reuses rows through FavoriteViewHolder and colours each row
 * from the "dayOrNight" preference. Each row shows a 1-based number, a blank time field and the
 * item title.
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

final class FavoriteListAdapter extends ArrayAdapter<ContentItem> {
    private FavoriteListFragment fragment;
    /**
     * This is the same list passed to super, so changing it here changes what getItem and getCount
     * return.
     */
    private List<ContentItem> items;

    public FavoriteListAdapter(FavoriteListFragment fragment, Context context, List<ContentItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * The new contents are copied into the shared list rather than assigned, because the
     * superclass keeps its own reference to that list.
     */
    public final void setItems(List<ContentItem> items) {
        this.items.clear();
        this.items.addAll(items);
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.main_list_row, null);
            holder = new FavoriteViewHolder();
            holder.prompt = (TextView) convertView.findViewById(R.id.titlePrompt);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.last_read_time);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        // day/night mode
        String mode = AppUtil.getPref(fragment.getActivity(), "dayOrNight", null);
        // With no preference stored, a recycled row keeps the colours it last had, and a new row
        // keeps its layout defaults.
        if (mode != null) {
            View panel = convertView.findViewById(R.id.mainListRolePanel);
            // "1" is night. Any other stored value falls back to the day background and text
            // colour.
            if ("1".equals(mode)) {
                panel.setBackgroundColor(Color.parseColor("#3A3D3E"));
                holder.title.setTextColor(Color.parseColor("#ffdedcdc"));
            } else {
                panel.setBackgroundResource(R.drawable.main_list_item_bg);
                holder.title.setTextColor(fragment.getResources().getColor(R.color.main_item_text_color, null));
            }
        }

        ContentItem item = getItem(position);
        // The number is 1-based, so the row at position 0 shows "1".
        holder.prompt.setText(String.valueOf(position + 1));
        // Cleared on every bind so that a recycled row never shows leftover text, and favourites
        // show no read time.
        holder.time.setText("");
        holder.title.setText(item.getTitle());
        return convertView;
    }
}
