/*
 * Fragment listing one category's articles, filtered by a title query, that opens the reader on
 * click. newInstance stores the category, title and DAO class name as arguments. onCreate builds
 * the adapter and reads the category and title, loadData builds dao, and createView inflates the
 * list. onResume and setTitleQuery each start a LoadSubjectsTask, which reads category,
 * queryTitle, dao, the views and the adapter straight from this fragment. For this reason all of
 * these must be set before a load completes.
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
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.framework.ui.ReadContentActivity;

import java.util.ArrayList;

public final class SubjectListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    // 列表
    ListView listView;
    // 适配器
    SubjectListAdapter adapter;
    // 分类
    int category;
    // 空视图
    View emptyView;
    // baseDao
    ContentDao dao;
    // fragment标题
    private String title;
    private String daoClassName;
    // 查询参数
    String queryTitle;

    /**
     * The argument keys written here are the ones onCreate and loadData read back.
     */
    public static SubjectListFragment newInstance(int category, String title, String baseDaoClassName) {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle args = new Bundle();
        args.putInt("my_category", category);
        args.putString("my_title", title);
        args.putString("my_baseDaoClassName", baseDaoClassName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View createView() {
        // 创建视图
        View v = inflater.inflate(R.layout.main_list, null);
        emptyView = v.findViewById(R.id.mainContentFragmentEmpty);
        listView = (ListView) v.findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public final void setNightMode(int mode) {
        // Mode 0 is stored as "0" and any other value as "1". Notifying the adapter repaints the
        // rows, because each row reads the preference.
        AppUtil.putPref(getActivity(), "dayOrNight", mode == 0 ? "0" : "1");
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setTitleQuery(String query) {
        queryTitle = query;
        // reload data according to query
        new LoadSubjectsTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
        // This repaints the current rows only. The filtered results replace them when the task
        // finishes.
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
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        adapter = new SubjectListAdapter(this, getActivity(), new ArrayList<ContentItem>());
        if (args != null) {
            category = args.getInt("my_category");
            // fragment标题
            title = args.getString("my_title");
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // forward to ReadContentActivity
        Context context = getActivity();
        String mode = AppUtil.getPref(getActivity(), "dayOrNight", null);
        Intent intent = new Intent(context, ReadContentActivity.class);
        intent.putExtra("my_category", category);
        intent.putExtra("position", position);
        // Unlike favourites, subjects pass the title from the arguments. It is null if no
        // arguments were set.
        intent.putExtra("my_title", title);
        intent.putExtra("daoClassName", daoClassName);
        intent.putExtra("titleQueryParam", queryTitle);
        intent.putExtra("dayOrNight", mode);
        context.startActivity(intent);
        // Applied right after startActivity. Subjects slide in from the right, the opposite
        // direction to favourites.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads with the current query every time the fragment resumes, so results match the
        // store each time it comes back.
        new LoadSubjectsTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
    }
}
