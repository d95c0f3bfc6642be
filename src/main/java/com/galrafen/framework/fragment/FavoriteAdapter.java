/*
 * Binds content items to favourites list rows, showing a 1-based index and the title, with the
 * time column left blank. Each row is inflated once, and its text views are cached in a holder
 * stored as the view's tag. Row colours follow the "dayOrNight" preference, which is read on every
 * bind. The items field is the list the base ArrayAdapter was built on, so replaceItems refills it
 * in place and notifies.
 */
package com.galrafen.framework.fragment;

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
 * Adapters for Favorites
 */
final class FavoriteAdapter extends ArrayAdapter<ContentItem> {

	private FavoriteListFragment fragment;
	/**
	 * Same list object passed to the superclass; replaceItems changes its contents so the base
	 * adapter reflects them.
	 */
	private List<ContentItem> items;

	public FavoriteAdapter(FavoriteListFragment fragment, Context context, List<ContentItem> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		this.fragment = fragment;
		this.items = objects;
	}

	/**
	 * Clear-then-add keeps the shared list identity, so an empty argument simply leaves no rows.
	 */
	public final void replaceItems(List<ContentItem> items) {
		this.items.clear();
		this.items.addAll(items);

		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String dayOrNight = "";
		FavoriteViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.main_list_row, null);

			holder = new FavoriteViewHolder();
			holder.indexView = (TextView) convertView.findViewById(R.id.titlePrompt);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.last_read_time);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// Colours are set on every bind, so recycled rows follow a mode switch. A missing
		// "dayOrNight" value leaves the layout defaults.
		dayOrNight = AppUtil.getPref(fragment.getActivity(), "dayOrNight", null);
		// 设置selector
		if (dayOrNight != null) {
			View rootView = convertView.findViewById(R.id.mainListRolePanel);
			if ("1".equals(dayOrNight)) {
				rootView.setBackgroundColor(Color.parseColor("#3A3D3E"));
				holder.titleView.setTextColor(Color.parseColor("#ffdedcdc"));

			} else {
				rootView.setBackgroundResource(R.drawable.main_list_item_bg);
				holder.titleView.setTextColor(fragment.getResources().getColor(R.color.main_item_text_color, null));
			}
		}

		ContentItem item = getItem(position);
		holder.indexView.setText(String.valueOf(position + 1));
		// The time column is cleared on every bind, including recycled rows that may have held
		// text.
		holder.timeView.setText("");
		holder.titleView.setText(item.getTitle());

		return convertView;
	}
}
