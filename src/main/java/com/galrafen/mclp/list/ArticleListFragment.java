/*
 * Shows one category's articles in a ListView, with an empty-state view instead when a load
 * returns nothing. Loading is done by LoadArticlesTask, started on every onResume and whenever
 * setTitleQuery stores a new title query. The task reads the package-private category, queryParam,
 * adapter, listView and emptyView fields directly. The adapter is built in onCreate, and a row
 * click opens SupplementReadActivity with the category, position, title, query and stored day or
 * night mode.
 */
package com.galrafen.mclp.list;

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
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.mclp.subject.supplement.ui.SupplementReadActivity;

import java.util.ArrayList;

/**
 * 文章列表
 */
public final class ArticleListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    int category; //分类ID
    private String title; //标题
    View emptyView;
    ListView listView;
    String queryParam; //非点击条目传递的查询参数
    ArticleListAdapter adapter;

    @Override
    public final View createView() {
        // Hands the ListView the adapter built in onCreate; the empty view is toggled by
        // LoadArticlesTask, not set through ListView.setEmptyView.
        View v = inflater.inflate(R.layout.main_list, null);
        emptyView = v.findViewById(R.id.mainContentFragmentEmpty);
        listView = (ListView) v.findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public final void loadData() {
        //数据在 onResume 时加载
    }

    @Override
    public final void setNightMode(int mode) {
        Context context = this.getActivity();
        // 0：白天；1：夜间
        AppUtil.putPref(context, "dayOrNight", mode == 0 ? "0" : "1");
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置查询参数，立刻显示
     */
    @Override
    public final void setTitleQuery(String queryParam) {
        // LoadArticlesTask reads this field, which a click also sends to the reader.
        this.queryParam = queryParam;
        // 查询，判断空并提示
        new LoadArticlesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
        // Redraws the rows already shown at once; the filtered rows arrive later, when the task
        // calls replaceItems.
        adapter.notifyDataSetChanged();
    }

    public static ArticleListFragment newInstance(int category, String title) {
        ArticleListFragment f = new ArticleListFragment();

        // Supply category and title as arguments.
        Bundle args = new Bundle();
        args.putInt("my_category", category);
        args.putString("my_title", title);
        f.setArguments(args);

        return f;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, category stays 0 and title stays null.
        Bundle args = getArguments();
        adapter = new ArticleListAdapter(this, getActivity(), new ArrayList<ContentItem>());
        if (args != null) {
            category = args.getInt("my_category");
            title = args.getString("my_title");
        }
    }

    /**
     * 启动新Activity并传递参数
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context ctx = this.getActivity();

        // 响应点击
        // 读取夜间模式
        String dayOrNight = AppUtil.getPref(getActivity(), "dayOrNight", null);
        Intent intent = new Intent(ctx, SupplementReadActivity.class);
        intent.putExtra("my_category", category);
        // position is the index within the list as currently filtered by queryParam.
        intent.putExtra("position", position);
        intent.putExtra("my_title", title);
        intent.putExtra("titleQueryParam", queryParam);
        intent.putExtra("dayOrNight", dayOrNight);
        ctx.startActivity(intent);
        //进入动画
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 重新加载列表
        new LoadArticlesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
    }
}
