/*
 * Lists favourite items and opens the reader on a tap. It overrides onCreateView directly, so
 * BaseFragment's onCreateView does not run: the inflater field stays unset and createView is not
 * called from there. onCreate builds the adapter, and onCreateView inflates the layout and
 * attaches it. LoadFavoritesTask fetches every favourite regardless of category or query, on each
 * resume and each setTitleQuery call.
 */
package com.galrafen.framework.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.ui.ReadContentActivity;
import com.galrafen.framework.util.BackgroundTask;

import java.util.ArrayList;

/**
 * Favorite List of Experiences
 */
@SuppressLint("NewApi")
public final class FavoriteListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	View emptyView;
	ListView listView;
	FavoriteAdapter adapter;

	private int category;

	/**
	 * Stored by setTitleQuery and forwarded on tap; the favourites load does not read it.
	 */
	private String titleQuery;


	public static FavoriteListFragment newInstance(int category, String title) {
		FavoriteListFragment fragment = new FavoriteListFragment();
		Bundle args = new Bundle();
		args.putInt("my_category", category);
		args.putString("my_title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View createView() {
		// Returns null; the view is built in the onCreateView override below.
		return null;
	}

	@Override
	public final void setNightMode(int mode) {
		if (mode == 0) {
			AppUtil.putPref(getActivity(), "dayOrNight", "0");
		} else {
			AppUtil.putPref(getActivity(), "dayOrNight", "1");
		}
		// Redraws visible rows so the adapter picks up the new preference.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setTitleQuery(String titleQuery) {
		this.titleQuery = titleQuery;
		new LoadFavoritesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void loadData() {
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Created before onCreateView runs, so the list view can take it there.
		adapter = new FavoriteAdapter(this, getActivity(), new ArrayList());

		if (bundle != null) {
			category = bundle.getInt("my_category");
			// The title is read but not kept; taps send an empty title instead.
			bundle.getString("my_title");
		}
	}

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_experience_list, null);
		listView = (ListView) view.findViewById(R.id.favorite_experience_list);
		emptyView = view.findViewById(R.id.empty);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context context = getActivity();
		String dayOrNight = AppUtil.getPref(getActivity(), "dayOrNight", null);
		Intent intent = new Intent(context, ReadContentActivity.class);
		intent.putExtra("my_category", category);
		intent.putExtra("position", position);
		intent.putExtra("my_title", "");
		intent.putExtra("titleQueryParam", titleQuery);
		intent.putExtra("dayOrNight", dayOrNight);
		context.startActivity(intent);
		// Slides in the opposite direction from the article list's transition.
		getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	@Override public final void onResume() {
		super.onResume();
		new LoadFavoritesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
	}
}
