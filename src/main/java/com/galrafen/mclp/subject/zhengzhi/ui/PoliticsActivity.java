/*
 * Hosts a drawer-driven list screen. onCreate reads the category and title extras, shows a
 * rotating motto, wires the drawer toggle, and shows a SubjectListFragment. Picking a drawer item
 * sets category and title, finds or builds the fragment for that category and stores it in
 * pendingFragment; the switch itself happens only when the drawer finishes closing, through
 * PoliticsDrawerToggle.onDrawerClosed calling switchFragment. Fragments are tagged "TAG_" plus the
 * category, so a category's fragment is reused after its first display. The search listeners read
 * searchView, title and currentFragment directly from this activity.
 */
package com.galrafen.mclp.subject.zhengzhi.ui;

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
import com.galrafen.mclp.subject.zhengzhi.article.ArticleDao;

public class PoliticsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private static final int CATEGORY_POLITICS = 1;

    private Toolbar toolbar;
    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView mottoView;

    /**
     * Used by switchFragment for the fragment tag and by onNavigationItemSelected for the lookup,
     * so it must be set before a fragment is switched in.
     */
    private int category = CATEGORY_POLITICS;

    SearchView searchView;

    BaseFragment currentFragment;
    /**
     * Set by onNavigationItemSelected and consumed when the drawer closes; it stays null until the
     * first drawer selection, which makes switchFragment's first call use replace.
     */
    BaseFragment pendingFragment;

    /**
     * Builds and starts the intent whose category and title extras onCreate reads back.
     */
    public static void start(Context packageContext, int category, String title) {
        Intent intent = new Intent(packageContext, PoliticsActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        packageContext.startActivity(intent);
    }

    public final void switchFragment(BaseFragment targetFragment) {
        if(targetFragment == null) return ;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The tag is built from the category field at commit time; for example category 3 gives
        // "TAG_3", which onNavigationItemSelected later finds.
        String tag = "TAG_" + category;
        if(!targetFragment.isAdded()){ // 如果没有被加载过
            // Before any drawer selection, replace puts in the first fragment; afterwards the
            // current fragment is hidden rather than removed so it can be shown again later.
            if (pendingFragment == null)
                transaction.replace(R.id.mainContent, targetFragment, tag);
            else
                transaction.hide(currentFragment).add(R.id.mainContent, targetFragment, tag);
        }else{
            transaction
                    // 该Fragment只被隐藏了(用show或hide)，还处于活动状态，只会走onHiddenChanged()
                    .hide(currentFragment).show(targetFragment);
        }
        transaction.commit();

        currentFragment = targetFragment;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen outright with a slide animation instead of walking a fragment back
        // stack.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        category = intent.getIntExtra("category", CATEGORY_POLITICS);
        // Replaces the field's initial title, with null if the extra is absent.
        title = intent.getStringExtra("title");

        setContentView(R.layout.activity_main_chinese);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView)findViewById(R.id.subject_toolbar_title)).setText(R.string.subject_politics);

        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        mottoView = (TextView) findViewById(R.id.dailyMottoView);
        // The motto index cycles 1 to 100: index 5 stores 6 for the next launch, and index 100
        // stores 0 + 1 = 1.
        int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ContentItem motto = new ArticleDao(this).getMotto(mottoIndex);
        AppUtil.putPref(this, "MOTTO_INDEX", (mottoIndex == 100 ? 0 : mottoIndex) + 1);
        mottoView.setText(motto.getContent());

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new PoliticsDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        currentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        switchFragment(currentFragment);
    }

    /**
     * Updated on each drawer selection and read by SearchFocusListener to build the search hint.
     */
    String title = "超强练习A轮";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchViewItem = menu.findItem(R.id.ab_search);
        searchView = (SearchView)searchViewItem.getActionView();
        if (searchView != null) {
            // Each listener gets this activity so it can reach searchView, title and
            // currentFragment.
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
        // Collapsing the search view and clearing the current fragment's query keeps a filter from
        // carrying over to the next category.
        if(searchView != null){
            searchView.onActionViewCollapsed();
            currentFragment.setTitleQuery(null);
        }
        BaseFragment targetFragment = null;
        int id = item.getItemId();
        title = item.getTitle().toString();
        // Menu ids map to categories: search -1, favorites 0, and 1 to 6 for the subject lists; an
        // unlisted id leaves category unchanged.
        switch (id) {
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
        FragmentManager fm = getSupportFragmentManager();
        String tag = "TAG_" + category;
        // A fragment already added under this category's tag is reused, so switchFragment will
        // show it instead of adding it again.
        targetFragment = (BaseFragment) fm.findFragmentByTag(tag);
        if(targetFragment == null){
            if (category == 0) {
                targetFragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
            } else if (category == -2) {
                targetFragment = ArticleContentFragment.newInstance(category, title);
            } else
                targetFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
        }
        // Only staged here; the switch runs when the drawer close below reaches
        // PoliticsDrawerToggle.onDrawerClosed.
        pendingFragment = targetFragment;
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_day_settings){
            // The day and night items set the local night mode, recreate the activity, and pass 0
            // for day or 1 for night to the current fragment.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
            currentFragment.setNightMode(0);
            return true;
        }
        if(id == R.id.action_night_settings){
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            recreate();
            currentFragment.setNightMode(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
