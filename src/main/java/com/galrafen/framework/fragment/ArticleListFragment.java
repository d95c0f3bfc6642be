/*
 * Lists one category's articles, optionally filtered by a title query, and opens the reader on a
 * tap. onCreate builds the adapter on an empty list before createView attaches it to the list
 * view. LoadArticlesTask then reads category and titleQuery from this fragment in the background,
 * fills the adapter and toggles the empty view. The list reloads on every resume and on every
 * setTitleQuery call.
 */
package com.galrafen.framework.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.ui.ReadContentActivity;
import com.galrafen.framework.util.BackgroundTask;

import java.util.ArrayList;

/**
 * 文章列表
 */
public final class ArticleListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	View emptyView;
	ListView listView;
	ArticleAdapter adapter;

	/**
	 * Package-visible, like the views, adapter and titleQuery, because LoadArticlesTask reads and
	 * updates them directly.
	 */
	int category;
	private String title;
	String titleQuery;


	public static ArticleListFragment newInstance(int category, String title) {
		ArticleListFragment fragment = new ArticleListFragment();
		Bundle args = new Bundle();
		args.putInt("my_category", category);
		args.putString("my_title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public final View createView() {
		View view = inflater.inflate(R.layout.main_list, null);
		emptyView = view.findViewById(R.id.mainContentFragmentEmpty);
		listView = (ListView) view.findViewById(R.id.content_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void setNightMode(int mode) {
		if (mode == 0) {
			AppUtil.putPref(getActivity(), "dayOrNight", "0");
		} else {
			AppUtil.putPref(getActivity(), "dayOrNight", "1");
		}
		// Redraws the visible rows, which makes the adapter reread the preference just written.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setTitleQuery(String titleQuery) {
		// The load task takes its query from the field, which a click also sends to the reader.
		this.titleQuery = titleQuery;
		new LoadArticlesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
		// Runs before the task finishes, so it only redraws the current rows; the new list arrives
		// later through replaceItems.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void loadData() {
	}

	@Override public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Built here, not in createView, so the list view, setNightMode and setTitleQuery all find
		// a non-null adapter.
		adapter = new ArticleAdapter(this, getActivity(), new ArrayList());

		if (bundle != null) {
			category = bundle.getInt("my_category");
			title = bundle.getString("my_title");
		}
	}

	@Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context context = getActivity();
		String dayOrNight = AppUtil.getPref(getActivity(), "dayOrNight", null);
		Intent intent = new Intent(context, ReadContentActivity.class);
		intent.putExtra("my_category", category);
		// The chosen row is identified by its position, together with the category and query sent
		// beside it, not by an article id.
		intent.putExtra("position", position);
		intent.putExtra("my_title", title);
		intent.putExtra("titleQueryParam", titleQuery);
		intent.putExtra("dayOrNight", dayOrNight);
		context.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override public final void onResume() {
		super.onResume();
		new LoadArticlesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
	}
}
