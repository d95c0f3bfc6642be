/*
 * Shows each category of the main grid as an icon and a label from grid_item_category. The
 * IdLabelPair id is used as a drawable resource id, and updateItems refills the shared backing
 * list that CategoryLoadTask supplies.
 */
package com.galrafen.framework.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.IdLabelPair;

import java.util.List;

final class CategoryGridAdapter extends ArrayAdapter<IdLabelPair> {

    public CategoryGridAdapter(SystemFrameActivity activity, Context context, List<IdLabelPair> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
        // Same backing list that ArrayAdapter reads, so updateItems changes what the grid sees.
        this.categories = categories;
    }

    private List<IdLabelPair> categories;

    public final void updateItems(List<IdLabelPair> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call; convertView is not reused.
        View view = View.inflate(this.getContext(), R.layout.grid_item_category, null);
        ImageView icon = (ImageView) view.findViewById(R.id.categoryIcon);
        TextView title = (TextView) view.findViewById(R.id.categoryTitle);
        // The pair's id must be a drawable resource id; CategoryLoadTask fills it from its iconIds
        // array.
        icon.setImageResource(categories.get(position).getId());
        title.setText(categories.get(position).getLabel());
        return view;
    }
}
