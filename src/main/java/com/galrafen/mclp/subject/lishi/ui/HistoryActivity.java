/*
 * Hosts one subject's screens: a navigation drawer that picks a category, a toolbar search box, a
 * rotating motto line and a content area showing one BaseFragment at a time. Choosing a drawer
 * item only records the new fragment in pendingFragment; HistoryDrawerToggle performs the swap
 * through switchFragment once the drawer has finished closing. Fragments are tagged "TAG_" plus
 * the category, so picking a category again reuses its added fragment, which is shown while the
 * current one is hidden. The search listeners in this package read searchView, title and
 * contentFragment directly and send queries to the current fragment.
 */
package com.galrafen.mclp.subject.lishi.ui;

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
import com.galrafen.mclp.subject.lishi.db.ArticleDao;

public class HistoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * Package-private, like pendingFragment, contentFragment and title, so the listener classes in
     * this package can reach it.
     */
    SearchView searchView;
    private Toolbar toolbar;
    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView mottoView;
    /**
     * Set by onNavigationItemSelected and consumed by HistoryDrawerToggle when the drawer closes;
     * while it is null, switchFragment uses replace instead of add.
     */
    BaseFragment pendingFragment;
    /**
     * The fragment currently displayed; search queries, query clearing and night-mode changes are
     * sent to it.
     */
    BaseFragment contentFragment;
    /**
     * 0 selects favorites, -1 search, 1 to 6 the topic lists; it also forms the fragment tag.
     */
    private int category = 1;
    String title = "超强练习A轮";

    /**
     * Reads the category field for the tag, so category must already hold the target's value.
     * contentFragment is updated last so the next call hides this target.
     */
    public final void switchFragment(BaseFragment target)
    {
        // Null when the drawer closes before any item has been chosen.
        if (target == null)return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!target.isAdded()) {
            if (pendingFragment == null) {
                transaction.replace(R.id.mainContent, target, "TAG_" + category);
            } else {
                transaction.hide(contentFragment).add(R.id.mainContent, target, "TAG_" + category);
            }
        } else {
            // An already-added fragment keeps its state and is shown again instead of being
            // recreated.
            transaction.hide(contentFragment).show(target);
        }
        transaction.commit();
        contentFragment = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        category = intent.getIntExtra("category", 1);
        title = intent.getStringExtra("title");
        setContentView(R.layout.activity_main_history);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = findViewById(R.id.subject_toolbar_title);
        textView.setText(R.string.subject_history);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        mottoView = findViewById(R.id.dailyMottoView);
        // Motto ids cycle from 1 to 100: the stored index defaults to 1, and after showing it the
        // next index is saved, so 5 saves 6 while 100 wraps to 0 and saves 1.
        int mottoIdx = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ArticleDao articleDao = new ArticleDao(this);
        ContentItem contentItem = articleDao.getMotto(mottoIdx);
        mottoIdx = (mottoIdx == 100) ? 0 : mottoIdx;
        AppUtil.putPref(this, "MOTTO_INDEX", mottoIdx + 1);
        mottoView.setText(contentItem.getContent());
        setSupportActionBar(toolbar);
        // The activity is passed twice: as HistoryActivity for the close callback and as the host
        // for the toggle itself.
        ActionBarDrawerToggle drawerToggle = new HistoryDrawerToggle(this,
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        contentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        switchFragment(contentFragment);
    }

    /**
     * Launches this activity with the extras that onCreate reads back; a missing title extra
     * leaves title null.
     */
    public static void start(Context context, int category, String title)
    {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem menuItem = menu.findItem(R.id.ab_search);
        searchView = (SearchView) menuItem.getActionView();
        if (null != searchView) {
            // Each listener keeps this activity and reads its fields when it fires.
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }
        return true;
    }

    /**
     * Back always finishes the activity, since no transaction here is added to a back stack; the
     * slide animation plays on exit.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /**
     * Collapses search and clears the current fragment's filter, maps the menu id to a category
     * (an unlisted id keeps the previous one), then finds or creates that category's fragment. For
     * example, the scene item sets category 3 and looks up "TAG_3". The fragment is only stored;
     * the swap happens when the drawer finishes closing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            }
        }
        if (searchView != null) {
            searchView.onActionViewCollapsed();
            contentFragment.setTitleQuery(null);
        }
        int menuId = menuItem.getItemId();
        // The menu title is passed to a new fragment and later used for the search hint.
        title = menuItem.getTitle().toString();
        switch (menuId) {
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
        }
        BaseFragment target = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_" + category);
        if (target == null) {
            if (category == 0) {
                target = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
            } else if (category == -2) {
                target = ArticleContentFragment.newInstance(category, title);
            } else {
                target = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
            }
        }
        pendingFragment = target;
        // Closing the drawer triggers HistoryDrawerToggle.onDrawerClosed, which switches to
        // pendingFragment.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Day and night items set the activity's local night mode, recreate it and pass 0 or 1 to the
     * current fragment.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_day_settings) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
            contentFragment.setNightMode(0);
            return true;
        } else if (id == R.id.action_night_settings) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            recreate();
            contentFragment.setNightMode(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
