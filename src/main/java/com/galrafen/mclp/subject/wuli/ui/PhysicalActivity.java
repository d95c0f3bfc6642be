/*
 * Shows category lists of articles backed by `ArticleDao`, switched from a navigation drawer, with
 * a search box and day/night switching. `start` passes the category and title as extras;
 * `onCreate` reads them, shows a rotating daily motto, wires the drawer toggle and shows the first
 * list fragment. A drawer selection sets `category` and `title` and finds or builds the fragment
 * tagged "TAG_" plus the category, keeping it as `pendingFragment`. `PhysicalDrawerToggle` then
 * shows it through `showFragment` once the drawer has closed. The package-visible fields are read
 * by the listener classes, which forward search text to `currentFragment`.
 */
package com.galrafen.mclp.subject.wuli.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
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
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.widget.CustomDrawerLayout;
import com.galrafen.mclp.list.FavoriteListFragment;
import com.galrafen.mclp.list.SubjectListFragment;
import com.galrafen.mclp.subject.wuli.data.ArticleDao;

public class PhysicalActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays null until `onCreateOptionsMenu` runs, so code that touches it checks for null first.
     */
    SearchView searchView = null;
    private Toolbar toolbar;

    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView dailyMottoView;
    /**
     * `currentFragment` is the one on screen. `pendingFragment` is the last drawer choice, waiting
     * for the drawer to close; while it is still null, `showFragment` replaces the container
     * instead of hiding.
     */
    BaseFragment currentFragment, pendingFragment;
    /**
     * Also forms each fragment's tag. 0 means favorites, -1 means search across all categories,
     * and 1 to 6 are the drawer sections.
     */
    private int category = 1;
    String title = "超强练习A轮";

    /**
     * Packs the category and title as extras, which `onCreate` reads back.
     */
    public static void start(Context context, int category, String title) {
        Intent intent = new Intent(context, PhysicalActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The tag comes from the current `category` field, so the caller must set `category` before
     * this runs; `onNavigationItemSelected` does so before the drawer closes. A null fragment is
     * ignored.
     */
    public final void showFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!fragment.isAdded(

        )) { // 如果fragment还没有added
            // On the first display there is nothing to hide, so the container is simply replaced.
            if (pendingFragment == null) {
                transaction.replace(R.id.mainContent, fragment, ("TAG_" + category));
            } else {
                // The old fragment is hidden, not removed, so its state stays alive and it can be
                // found again by tag later.
                transaction.hide(currentFragment).add(R.id.mainContent, fragment, ("TAG_" + category));
            }
        } else {
            // A fragment that was already added is only made visible again, which keeps its list
            // and scroll state.
            transaction.hide(currentFragment).show(fragment);
        }

        transaction.commit();

        // 记录当前frgment的引用
        currentFragment = fragment;

    }

    /**
     * Finishes the activity instead of popping fragments, and plays a slide-out animation.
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
        // Falls back to category 1 when no extra is given; `getStringExtra` below returns null
        // when its extra is absent.
        category = intent.getIntExtra("category", 1);
        title = intent.getStringExtra("title");

        setContentView(R.layout.activity_main_physical);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Cleared because a separate TextView shows the toolbar title.
        toolbar.setTitle("");

        /**
         * 标题自己实现
         */
        TextView toolbarTitleView = findViewById(R.id.subject_toolbar_title);
        toolbarTitleView.setText(R.string.subject_physical);

        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        dailyMottoView = (TextView) findViewById(R.id.dailyMottoView);
        // The stored index advances by one each launch and wraps after 100. For example, 1 gives 2
        // and 100 gives 0 + 1 = 1, so mottos cycle through ids 1 to 100.
        int dailyMottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ContentDao contentDao = new ArticleDao(this);
        ContentItem motto = contentDao.getMotto(dailyMottoIndex);
        AppUtil.putPref(this, "MOTTO_INDEX", ((dailyMottoIndex == 100) ? 0 : dailyMottoIndex) + 1);
        dailyMottoView.setText(motto.getContent());

        setSupportActionBar(toolbar);

        PhysicalDrawerToggle drawerToggle = new PhysicalDrawerToggle(this,
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        drawerToggle.syncState();

        /**
         * 需要监听菜单项的选中事件来处理不同的分类
         */
        navigationView.setNavigationItemSelectedListener(this);
        // 菜单图标不要使用着色器
        navigationView.setItemIconTintList(null);
        // 在此处显示第一个fragment
        currentFragment = SubjectListFragment.newInstance(category, this.title, ArticleDao.class.getName());
        // `pendingFragment` is still null here, so this takes the replace path in `showFragment`.
        showFragment(currentFragment);
    }


    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater( ).inflate( R.menu.main, menu );
        // The SearchView comes from the search menu item's action view; the listeners are attached
        // only if it exists.
        searchView = (SearchView) menu.findItem( R.id.ab_search ).getActionView( );

        if ( null != searchView) {
            searchView.setOnQueryTextListener(new PhysicalQueryTextListener(this));
            searchView.setOnQueryTextFocusChangeListener(new PhysicalQueryFocusListener(this));
            searchView.setOnCloseListener(new PhysicalCloseListener(this));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();
        if (id == R.id.action_day_settings) {
            // Sets the local night mode and recreates the activity; the chosen mode is also passed
            // on to the current fragment.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
            currentFragment.setNightMode(0);
            return true;
        } else if (id == R.id.action_night_settings) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            recreate();
            currentFragment.setNightMode(1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        if( null != drawerLayout && drawerLayout.isDrawerOpen( Gravity.LEFT ) ) {
            drawerLayout.closeDrawers( );
        }

        // Switching sections collapses the search box and clears the current fragment's query, so
        // an old search does not carry over.
        if ( null != searchView) {
            searchView.onActionViewCollapsed();
            currentFragment.setTitleQuery(null);
        }

        int id = menuItem.getItemId();

        // The menu item's text becomes the section title shown in the search hint.
        title = menuItem.getTitle().toString();

        // Items not listed here leave `category` unchanged, so the current section is reused.
        switch( id ) {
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
            case R.id.nav_menu_06_topic:
                category = 6;
                break;
            default:
                break;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each category has at most one fragment, found again by its tag; a new one is built only
        // on first use.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("TAG_" + category);
        if (null == fragment) {
            if (category == 0)
                fragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
            else if (category == -2)
                fragment = ArticleContentFragment.newInstance(category, title);
            else
                fragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        }

        // The fragment is not shown here; `PhysicalDrawerToggle.onDrawerClosed` shows it after the
        // drawer finishes closing.
        pendingFragment = fragment;
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

}
