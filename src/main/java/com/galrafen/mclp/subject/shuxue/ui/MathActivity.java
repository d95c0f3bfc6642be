/*
 * Hosts the math subject screen: a toolbar with a navigation drawer, a daily motto line, a search
 * box and a content area that swaps fragments. Picking a drawer item only records pendingFragment
 * and closes the drawer; MathDrawerToggle calls showFragment once the drawer has finished closing,
 * so the switch runs after the close. Fragments are tagged "TAG_" plus the category and found
 * again by that tag, so each category reuses one instance. The search listeners reach
 * currentFragment, title and searchView through package-visible fields, so those must be set
 * before the search view is used.
 */
package com.galrafen.mclp.subject.shuxue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.AppCompatActivity;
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
import com.galrafen.mclp.subject.shuxue.article.ArticleDao;

/**
 * 描述：数学模块
 */
public class MathActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView mottoView;
    /**
     * Selects the list to show and forms the fragment tag: 0 for favorites, -1 for the search
     * item, 1 to 9 for the drawer categories.
     */
    private int category = 1;
    /**
     * The fragment now on screen; it is hidden when another is shown and receives search queries
     * and night-mode changes.
     */
    BaseFragment currentFragment;
	/**
	 * Set by a drawer selection and shown when the drawer closes; null until the first selection.
	 */
	BaseFragment pendingFragment;
    SearchView searchView;
	
    /**
     * Only a default; onCreate overwrites it with the "title" extra, which is null when the extra
     * is absent.
     */
    String title = (new StringBuilder()).append((char)30693).append((char)35782).append((char)28857).append((char)24517).append((char)20462).append((char)19968).toString();

    public MathActivity() {}

    /**
     * Packs category and title as extras that onCreate reads back.
     */
    public static void start(Context context, int category, String title) {
        Intent intent = new Intent(context, MathActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
	
	public final void showFragment(BaseFragment fragment)
    {
        // With no pending selection yet, a drawer close passes null here and no transaction is
        // started.
        if(fragment==null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(!fragment.isAdded())
        {
            // The first call, made from onCreate before any selection, replaces the container;
            // later ones keep old fragments alive by hiding the current one and adding the new
            // one.
            if(pendingFragment==null)
                ft = ft.replace(R.id.mainContent, fragment, (new StringBuilder("TAG_")).append(category).toString());
            else
                ft = ft.hide(currentFragment).add(R.id.mainContent, fragment, (new StringBuilder("TAG_")).append(category).toString());
        } else
        {
            // An already-added fragment is only shown again, keeping its state.
            ft = ft.hide(currentFragment).show(fragment);
        }
        ft.commit();
        // Recorded after commit so the next switch hides this fragment.
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity directly with a slide animation; fragment switches add no back
        // stack entries.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to category 1 when the extra is missing.
        category = intent.getIntExtra("category", 1);
        title = intent.getStringExtra("title");
        setContentView(R.layout.activity_main_math);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked because the subject name is shown in a separate
        // TextView.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.subject_toolbar_title)).setText(R.string.subject_math);
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        mottoView = (TextView) findViewById(R.id.dailyMottoView);
        // Each onCreate, including the rebuild after recreate(), reads a motto and advances the
        // stored index.
        mottoView.setText(getDailyMotto().getContent());
        setSupportActionBar(toolbar);
        // The activity is passed twice: once as MathActivity for the close callback and once as
        // the host Activity.
        ActionBarDrawerToggle toggle = new MathDrawerToggle(this, MathActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        // Created directly here; showFragment then takes the replace path because pendingFragment
        // is still null.
        currentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        showFragment(currentFragment);
    }

    /**
     * The motto is fetched with the current index before the index is advanced. At 100 the value
     * passed to AppUtil.putPref is 1; otherwise it is index + 1 (7 gives 8).
     */
    private ContentItem getDailyMotto()
    {
        // Starts at 1 when no index has been stored.
        int index = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ArticleDao articleDao = new ArticleDao(this);
        ContentItem item = articleDao.getMotto(index);
        // 到最后一条后从第一条重新开始
        if(index==100)
            index = 0;
        AppUtil.putPref(this, "MOTTO_INDEX", index + 1);
        return item;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The listeners are attached only if the search item actually has an action view.
        searchView = (SearchView)menu.findItem(R.id.ab_search).getActionView();
        if(searchView!=null)
        {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnQueryTextFocusChangeListener(new QueryHintFocusListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if(drawerLayout!=null&&drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawers();
        if(searchView!=null)
        {
            // Collapses the search box and clears the query on the outgoing fragment before
            // switching.
            searchView.onActionViewCollapsed();
            currentFragment.setTitleQuery(null);
        }

        // The menu item's text becomes the new title, used for the new fragment and for the search
        // hint.
        title = menuItem.getTitle().toString();
        switch (menuItem.getItemId()) {
            // Ids outside the listed cases leave category unchanged, so the tag lookup finds the
            // previous category's fragment.
            default:
                break;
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
            case R.id.nav_menu_07_lyrical:
                category = 7;
                break;
            case R.id.nav_menu_08_letter:
                category = 8;
                break;
            case R.id.nav_menu_09_talk:
                category = 9;
                break;
        }
        BaseFragment fragment;
        // Reuses a fragment already added under this category's tag, keeping its state between
        // switches.
        fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag((new StringBuilder("TAG_")).append(category).toString());
        if(fragment==null)
        {
            // Favorites get FavoriteListFragment; the other categories get SubjectListFragment,
            // which receives the DAO by class name.
            if(category==0)
                fragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
            else
            if(category==-2)
                fragment = ArticleContentFragment.newInstance(category, title);
            else
                fragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        }
        // Not shown yet: MathDrawerToggle shows it when the drawer finishes closing.
        pendingFragment = fragment;
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch(menuItem.getItemId())
        {
            default:
                return super.onOptionsItemSelected(menuItem);
            case R.id.action_day_settings:
                // recreate() rebuilds the activity so the theme applies.
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                recreate();
                currentFragment.setNightMode(0);
                return true;
            case R.id.action_night_settings:
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                recreate();
                // 0 is passed for day mode and 1 for night mode.
                currentFragment.setNightMode(1);
                return true;
        }
    }
}
