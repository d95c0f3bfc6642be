/*
 * Binds content items to article list rows, showing a 1-based index, the formatted last-read time
 * and the title. Each row is inflated once, and its three text views are cached in a holder stored
 * as the view's tag for reuse. Row colours follow the shared "dayOrNight" preference, which is
 * read again on every bind. The items field is the same list the base ArrayAdapter was given, so
 * replaceItems refills it in place and then notifies.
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
 * 文章适配器
 */
final class ArticleAdapter extends ArrayAdapter<ContentItem> {
	private ArticleListFragment fragment;
	/**
	 * Same list object the superclass was built with; it is mutated, never reassigned, so getItem
	 * and getCount see the new contents.
	 */
	private List<ContentItem> items;

	public ArticleAdapter(ArticleListFragment fragment, Context context, List<ContentItem> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		this.fragment = fragment;
		this.items = objects;
	}

	/**
	 * Clearing first means an empty argument leaves the list with no rows.
	 */
	public final void replaceItems(List<ContentItem> items) {
		this.items.clear();
		this.items.addAll(items);

		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String dayOrNight = "";
		ArticleViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.main_list_row, null);

			holder = new ArticleViewHolder();
			holder.indexView = (TextView) convertView.findViewById(R.id.titlePrompt);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.last_read_time);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		// Colours are applied on every bind, so recycled rows follow a mode switch.
		// With no "dayOrNight" value, neither branch runs and the layout defaults stay.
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
		// Position is 0-based, so the first row shows 1.
		holder.indexView.setText(String.valueOf(position + 1));
		holder.timeView.setText(AppUtil.formatReadTime(getContext(), item.getLastReadTime()));
		holder.titleView.setText(item.getTitle());

		return convertView;
	}
}
