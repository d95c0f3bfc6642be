/*
 * Hosts the English subject screen: a toolbar, a navigation drawer, a motto line that advances on
 * each launch, and a content area whose fragment depends on the chosen category. Selecting a
 * drawer item only records the category and title and prepares pendingFragment; the swap happens
 * once the drawer has finished closing, when EnglishDrawerToggle calls showFragment. Fragments are
 * tagged "TAG_" plus the category, so choosing a category again reuses its fragment by hiding and
 * showing instead of rebuilding it. The search view listeners and the day and night menu items act
 * on currentFragment.
 */
package com.galrafen.mclp.subject.yingyu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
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
import com.galrafen.mclp.subject.yingyu.article.EnglishContentDao;

public class EnglishActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;

    private Toolbar toolbar;
    private TextView dailyMottoView;

    /**
     * 顶部菜单
     */
    SearchView searchView;

    /**
     * 当前的索引
     */
    private int category = 1;
    /**
     * Default title, replaced in onCreate by the intent extra, which can leave it null when the
     * extra is absent.
     */
    String title = "超强练习A轮";

    /**
     * Fragment now on screen; the search listeners send title queries to it.
     */
    BaseFragment currentFragment;
    /**
     * Set by drawer selection and null until the first one, which showFragment uses to choose
     * between replace and add.
     */
    BaseFragment pendingFragment;

    /**
     * Starts the activity with the two extras that onCreate reads back.
     */
    public static void launch(Context context, int category, String title) {
        Intent intent = new Intent(context, EnglishActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The tag is built from the current category field, so category must already be updated before
     * this is called; a null argument does nothing.
     */
    public final void showFragment(BaseFragment baseFragment) {
        if (baseFragment == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!baseFragment.isAdded()) {
            if (pendingFragment == null) {
                // With no drawer selection yet, the container is simply replaced, as for the first
                // list shown from onCreate.
                transaction.replace(R.id.mainContent, baseFragment, "TAG_" + category);
            } else {
                // Later new fragments are added alongside hidden ones, so earlier categories stay
                // alive.
                transaction.hide(currentFragment).add(R.id.mainContent, baseFragment, "TAG_" + category);
            }
        } else {
            // An already added fragment is brought back by showing it, keeping its state.
            transaction.hide(currentFragment).show(baseFragment);
        }
        transaction.commit();
        currentFragment = baseFragment;
    }

    /**
     * Back closes the whole activity rather than stepping back through fragments, with a slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        category = intent.getIntExtra("category", 1);
        title = intent.getStringExtra("title");

        setContentView(R.layout.activity_main_english);

        //标题
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView toolbarTitle = (TextView) findViewById(R.id.subject_toolbar_title);
        toolbarTitle.setText(R.string.subject_english);

        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        //提示语
        dailyMottoView = (TextView) findViewById(R.id.dailyMottoView);
        // The stored index starts at 1 on first launch.
        int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ContentItem item = new EnglishContentDao(this).getMotto(mottoIndex);
        // update motto index
        int index = mottoIndex == 100 ? 0 : mottoIndex;
        AppUtil.putPref(this, "MOTTO_INDEX", index + 1);
        dailyMottoView.setText(item.getContent());

        setSupportActionBar(toolbar);

        // The toggle's onDrawerClosed is what shows pendingFragment after a drawer selection.
        ActionBarDrawerToggle toggle = new EnglishDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);//独特颜色

        // The first list uses the category from the intent; pendingFragment is still null here, so
        // showFragment replaces the container.
        currentFragment = SubjectListFragment.newInstance(category, title, EnglishContentDao.class.getName());
        showFragment(currentFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        //设置搜索监听事件
        MenuItem searchMenuItem = menu.findItem(R.id.ab_search);
        // Listeners are attached only when the menu item provides a SearchView.
        searchView = (SearchView) searchMenuItem.getActionView();
        if (null != searchView) {
            searchView.setOnQueryTextListener(new QueryTextListener(this));
            searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }

        return true;

    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }

        // 关闭搜索
        if (searchView != null) {
            // Any open search is collapsed and its query cleared on the old fragment before the
            // switch.
            searchView.onActionViewCollapsed();
            currentFragment.setTitleQuery(null);
        }

        // Drawer ids map to categories: search -1, favorites 0, and topics 1 to 6; an id not
        // listed leaves category unchanged.
        switch (item.getItemId()) {
            case R.id.nav_menu_00_search:
                category = -1;
                break;
            case R.id.nav_menu_00_favorite:
                category = 0;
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
            case R.id.nav_menu_06_topic:
                category = 6;
                break;
        }
        title = item.getTitle().toString();
        BaseFragment baseFragment = null;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A fragment already created for this category is reused through its tag.
        baseFragment = (BaseFragment) supportFragmentManager.findFragmentByTag("TAG_" + category);
        if (baseFragment == null) {
            if (category == 0) {
                baseFragment = FavoriteListFragment.newInstance(category, title, EnglishContentDao.class.getName());
            } else if (category == -2) {
                baseFragment = ArticleContentFragment.newInstance(category, title);
            } else {
                baseFragment = (SubjectListFragment.newInstance(category, title, EnglishContentDao.class.getName()));
            }
        }

        // Not shown yet; closing the drawer on the next line triggers showFragment through
        // EnglishDrawerToggle.
        pendingFragment = baseFragment;
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Day and night items set the local night mode, recreate the activity, then pass 0 for day or
     * 1 for night to the current fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_day_settings) {
            AppCompatDelegate mDelegate = getDelegate();
            mDelegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            this.recreate();
            currentFragment.setNightMode(0);
            return true;
        } else if (itemId == R.id.action_night_settings) {
            AppCompatDelegate mDelegate = getDelegate();
            mDelegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            this.recreate();
            currentFragment.setNightMode(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
