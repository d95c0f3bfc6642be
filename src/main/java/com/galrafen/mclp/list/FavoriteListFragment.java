/*
 * Fragment that lists favourite items and opens the reader when one is clicked. newInstance stores
 * the category, title and DAO class name as arguments. onCreate builds the adapter over an empty
 * list and reads the category, and loadData builds dao from the class name. onCreateView inflates
 * the list and empty views. Each onResume starts a LoadFavoritesTask on the shared executor, and
 * that task reads dao, listView, emptyView and adapter directly from this fragment. For this
 * reason the adapter, the dao and the views must all exist before a load finishes.
 */
package com.galrafen.mclp.list;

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
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.ui.ReadContentActivity;
import com.galrafen.framework.util.BackgroundTask;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class FavoriteListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    // 列表
    ListView listView;
    // 适配器
    FavoriteListAdapter adapter;
    // 空视图
    View emptyView;
    // baseDao
    ContentDao dao;
    // 分类
    private int category;
    // baseDao类名
    private String daoClassName;
    // 查询参数
    private String queryTitle;

    /**
     * The argument keys written here are the ones onCreate and loadData read back.
     */
    public static FavoriteListFragment newInstance(int category, String title, String baseDaoClassName) {
        FavoriteListFragment fragment = new FavoriteListFragment();
        Bundle args = new Bundle();
        args.putInt("my_category", category);
        args.putString("my_title", title);
        args.putString("my_baseDaoClassName", baseDaoClassName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view for this fragment is built in onCreateView instead.
     */
    @Override
    public final View createView() {
        return null;
    }

    @Override
    public final void setNightMode(int mode) {
        // Mode 0 is stored as "0" and any other value as "1". Adapters read the preference for
        // every row, so notifying the adapter repaints the rows in the new colours.
        AppUtil.putPref(getActivity(), "dayOrNight", mode == 0 ? "0" : "1");
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setTitleQuery(String query) {
        queryTitle = query;
        // reload data according to query
        new LoadFavoritesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
        // This repaints the current rows right away. The reloaded items arrive later, in the
        // task's onPostExecute.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void loadData() {
        // create dao from class name
        Bundle args = getArguments();
        if (args != null) {
            daoClassName = args.getString("my_baseDaoClassName");
            // The task reads dao on a background thread, so dao must be set before onResume starts
            // a load.
            dao = AppUtil.createDao(daoClassName, getActivity());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The adapter gets its own empty list before any view exists, so setItems always has a
        // list to refill.
        adapter = new FavoriteListAdapter(this, getActivity(), new ArrayList<ContentItem>());
        if (args != null) {
            category = args.getInt("my_category");
            args.getString("my_title");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建视图
        View v = inflater.inflate(R.layout.favorite_experience_list, null);
        listView = (ListView) v.findViewById(R.id.favorite_experience_list);
        emptyView = v.findViewById(R.id.empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // forward to ReadContentActivity
        Context context = getActivity();
        String mode = AppUtil.getPref(getActivity(), "dayOrNight", null);
        Intent intent = new Intent(context, ReadContentActivity.class);
        intent.putExtra("my_category", category);
        // Index within the list as last loaded by LoadFavoritesTask.
        intent.putExtra("position", position);
        // Favourites send an empty title.
        intent.putExtra("my_title", "");
        intent.putExtra("titleQueryParam", queryTitle);
        intent.putExtra("dayOrNight", mode);
        intent.putExtra("daoClassName", daoClassName);
        context.startActivity(intent);
        // Applied right after startActivity, so the opening activity slides in from the left.
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the list matches the store each time it
        // returns to the foreground.
        new LoadFavoritesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
    }
}
