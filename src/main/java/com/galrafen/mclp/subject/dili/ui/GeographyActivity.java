/*
 * Main screen for the geography subject: a toolbar, a navigation drawer whose items pick a
 * category, a rotating motto line, and a content area holding one BaseFragment at a time. A drawer
 * choice builds or reuses a fragment tagged "TAG_" plus the category and parks it in
 * pendingFragment; DrawerToggle shows it once the drawer closes. The search listeners forward
 * queries and clears to whichever fragment is in contentFragment. The day and night options
 * recreate the activity and store the mode through that fragment.
 */
package com.galrafen.mclp.subject.dili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.fragment.ArticleContentFragment;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.widget.CustomDrawerLayout;
import com.galrafen.mclp.list.FavoriteListFragment;
import com.galrafen.mclp.list.SubjectListFragment;
import com.galrafen.mclp.subject.dili.data.ArticleDao;

/** 地理学主窗口，抽屉和内容分离 */
public class GeographyActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    SearchView searchView;
    // 内容的每日格言
    private TextView dailyMottoView;
    // 分类
    private int category = 1;
    // 内容视图
    BaseFragment contentFragment;
    // 抽屉弹出后显示的内容
    BaseFragment pendingFragment;
    // 标题
    String title = "知识点必修一";

    /** 启动当前Activity */
    public static void start(Context ctx, int category, String title) {
        // The extras "category" and "title" are read back in onCreate; an intent without a
        // category falls back to 1.
        Intent intent = new Intent(ctx, GeographyActivity.class);

        intent.putExtra("category", category);
        intent.putExtra("title", title);

        ctx.startActivity(intent);
    }

    /** FrameLayout进行呈现切换 */
    public final void showFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // There are three cases. A fragment already added is shown and the current one hidden. A
        // new fragment after a drawer choice is added beside the hidden current one, so earlier
        // lists keep their state. The very first fragment, with no pending one yet, replaces
        // whatever is in mainContent.
        if (!fragment.isAdded()) {
            // 未添加时，需要进行判断

            // 1.已从抽屉选择过的
            if (pendingFragment != null) {
                ft.hide(contentFragment); //隐藏上一个
                // The tag uses the category field, which onNavigationItemSelected sets before the
                // drawer closes, so a later findFragmentByTag for the same category finds this
                // fragment.
                ft.add(R.id.mainContent, fragment, "TAG_" + category);
            } else { //2.第一次的
                ft.replace(R.id.mainContent, fragment, "TAG_" + category);
            }
        } else {// 隐藏上一个，打开到当前
            ft.hide(contentFragment).show(fragment);
        }

        ft.commit();

        //记录当前内容
        contentFragment = fragment;
    }

    /** 添加自定义动画的返回 */
    @Override
    public void onBackPressed() {
        // Finishes the activity outright, sliding in from the left.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 分类参数
        Intent intent = this.getIntent();
        category = intent.getIntExtra("category", 1);
        // A missing title extra makes title null, replacing the default.
        title = intent.getStringExtra("title");

        // 布局
        setContentView(R.layout.activity_main_geography);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbarTitleView = (TextView) findViewById(R.id.subject_toolbar_title);
        toolbarTitleView.setText(R.string.subject_geography);

        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        dailyMottoView = (TextView) findViewById(R.id.dailyMottoView);

        // 每日格言
        {
            // The stored index picks this motto, then moves on with wraparound: 5 stores 6, while
            // 100 becomes 0 and then 1, so stored indexes cycle from 1 to 100. This runs on every
            // onCreate, including the recreate after a mode change.
            int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
            ArticleDao dao = new ArticleDao(this);
            ContentItem motto = dao.getMotto(mottoIndex);

            mottoIndex = mottoIndex == 100 ? 0 : mottoIndex;
            AppUtil.putPref(this, "MOTTO_INDEX", ++mottoIndex);
            dailyMottoView.setText(motto.getContent());
        }

        // 支持
        setSupportActionBar(toolbar);

        // 如何关闭抽屉
        ActionBarDrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves the menu icons in their own colours.
        navigationView.setItemIconTintList(null);

        // The first fragment is a subject list for the launch category; pendingFragment is still
        // null, so showFragment takes its replace branch.
        contentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        //首次
        showFragment(contentFragment);
    }

    /** 查询（创建菜单时已添加到工具栏） */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // 查询
        MenuItem searchItem = menu.findItem(R.id.ab_search);

        // getActionView can return null, and then no search listeners are set.
        searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // 文本提交
            searchView.setOnQueryTextListener(new QueryTextListener(this));
            // 聚焦变更
            searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this));
            // 查询框关闭
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }

        return true;
    }

    /**
     * 处理抽屉目录点击：
     * 关闭查询框，根据分类准备要显示的内容，抽屉关闭后再切换。
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            }
        }

        // 进入时先关闭查询框
        if (searchView != null) {
            // The search field is collapsed and the current fragment's title query cleared before
            // switching, so the fragment being left drops its title filter.
            searchView.onActionViewCollapsed();
            contentFragment.setTitleQuery(null);
        }

        // 处理点击目录

        // 根据 Id 设置分类

        // 0：收藏；-1：查询；1-5：知识点
        switch (item.getItemId()) {
            case R.id.nav_menu_00_favorite:
                category = 0;
                break;
            case R.id.nav_menu_00_search:
                category = -1;
                break;
            case R.id.nav_menu_01_users:
                category = 1;
                break;
            case R.id.nav_menu_02_narrative:
                category = 2;
                break;
            case R.id.nav_menu_03_scene:
                category = 3;
                break;
            case R.id.nav_menu_04_was:
                category = 4;
                break;
            case R.id.nav_menu_05_imagine:
                category = 5;
                break;
            // An unknown item id keeps the previous category, so the tag lookup below finds that
            // category's fragment.
            default:
                break;
        }
        title = item.getTitle().toString();

        //根据分类切换到目标目录
        BaseFragment targetFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_" + category);

        // 如果没有添加到管理器
        if (targetFragment == null) {
            // 此时顺便解决收藏与列表切换
            if (category == 0) {
                targetFragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
            } else if (category == -2) {
                targetFragment = ArticleContentFragment.newInstance(category, title);
            } else {
                targetFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
            }
        }

        // 抽屉退出后，重新替换主界面
        pendingFragment = targetFragment;

        // Closing the drawer leads to DrawerToggle.onDrawerClosed, which does the actual switch.
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * 引入本地日夜间模式
     * 处理选择的选项
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int mode;
        switch (item.getItemId()) {
            case R.id.action_day_settings://白天模式
                // 夜间，白天按钮切换
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                // recreate rebuilds the activity with the new local night mode; the fragment call
                // then writes the "dayOrNight" preference that list rows read when drawn.
                getDelegate().setLocalNightMode(mode);
                recreate();
                contentFragment.setNightMode(0);
                return true;
            case R.id.action_night_settings://夜晚模式
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                getDelegate().setLocalNightMode(mode);
                recreate();
                contentFragment.setNightMode(1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
