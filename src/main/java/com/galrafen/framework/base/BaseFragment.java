/*
 * Base for the content pages. onCreateView saves the inflater in a field and delegates to
 * createView. onActivityCreated calls loadData, so subclasses build views with the stored inflater
 * and load data only once the host activity exists. setNightMode and setTitleQuery let the host
 * push a display mode and a search query into each page.
 */
package com.galrafen.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base Fragment
 */
public abstract class BaseFragment extends Fragment {

	public abstract void setNightMode(int mode);
	public abstract void setTitleQuery(String titleQuery);
	public abstract View createView();
	public abstract void loadData();

	/**
	 * Set only by onCreateView here, so it is null until then; subclasses that override
	 * onCreateView never get it.
	 */
	protected LayoutInflater inflater;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		return createView();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActivity();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ArticleContentFragment hands getActivity() to ContentDao at this point, so the activity
		// must already be attached.
		loadData();
	}
}
