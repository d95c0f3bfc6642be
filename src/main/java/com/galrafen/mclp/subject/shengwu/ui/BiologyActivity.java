/*
 * Shows biology content as fragments on a navigation drawer screen, with a daily motto and a
 * search box. Choosing a drawer item only stores pendingFragment; BiologyDrawerToggle shows it
 * through showFragment once the drawer has closed, and showFragment updates currentFragment. The
 * search listeners and the drawer toggle read and write the package-visible fields searchView,
 * title, currentFragment and pendingFragment directly. Fragments are tagged by category, so a
 * section opened before is found and shown again rather than rebuilt.
 */
package com.galrafen.mclp.subject.shengwu.ui;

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
import com.galrafen.mclp.subject.shengwu.db.ArticleDao;

public class BiologyActivity  extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	private CustomDrawerLayout drawerLayout;
	private NavigationView navigationView;
	/**
	 * Section shown: 0 is favorites, -1 is search, and 1 to 6 are article categories; the value
	 * also forms the fragment tag.
	 */
	private int category = 1;
	SearchView searchView;
	BaseFragment currentFragment;//当前显示的Fragment
	BaseFragment pendingFragment;//抽屉中选中、尚未显示的Fragment
	String title = "超强练习A轮";
	private TextView mottoView;
	private Toolbar toolbar;
	
	/**
	 * Starts this screen with the category and title that onCreate reads back from the intent
	 * extras.
	 */
	public static void launch(Context context,int category,String title){
		Intent intent = new Intent(context, BiologyActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	 
	/**
	 * @Description:显示Fragment
	 */
	public final void showFragment(BaseFragment fragment){
		// A null argument, such as pendingFragment before any drawer selection, is ignored.
		if(fragment == null)return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// On first use, while pendingFragment is still null, a new fragment replaces the
		// container. Later ones are added beside it with the current one hidden, so earlier
		// sections keep their state. The tag uses the category field, which
		// onNavigationItemSelected has already set.
		if(!fragment.isAdded()){
			if(pendingFragment==null)
				transaction.replace(R.id.mainContent, fragment, "TAG_"+category);
			else
				transaction.hide(currentFragment).add(R.id.mainContent, fragment, "TAG_"+category);
		}else{
			// A fragment found again by tag is already added, so only visibility is swapped.
			transaction.hide(currentFragment).show(fragment);
		}
		transaction.commit();
		this.currentFragment = fragment;
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the whole screen with a slide animation instead of stepping back through
		// fragments.
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    // Category defaults to 1 when the extra is missing, and title is null in that case.
	    category = intent.getIntExtra("category", 1);
	    title = intent.getStringExtra("title");
	    setContentView(R.layout.activity_main_chinese);
	    
	    toolbar = (Toolbar)findViewById(R.id.toolbar);
	    toolbar.setTitle("");
	    
	    TextView toolbarTitleView=(TextView)findViewById(R.id.subject_toolbar_title);
	    toolbarTitleView.setText(R.string.subject_biology);
	    
	    drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
	    navigationView = (NavigationView) findViewById(R.id.nav_view);
	    mottoView = (TextView) findViewById(R.id.dailyMottoView);
	    
	    //显示每日格言
	    int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
	    ArticleDao dao = new ArticleDao(this);
	    ContentItem motto = dao.getMotto(mottoIndex);
	    // Advances the stored index for the next launch and wraps after 100: reading 5 stores 6,
	    // and reading 100 stores 1, so the index cycles from 1 to 100.
	    AppUtil.putPref(this, "MOTTO_INDEX", (mottoIndex=mottoIndex==100?0:mottoIndex)+1);
	    mottoView.setText(motto.getContent());
	    
	    setSupportActionBar(toolbar);
	    ActionBarDrawerToggle toggle = new BiologyDrawerToggle(this,
	            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
	    drawerLayout.addDrawerListener(toggle);
	    toggle.syncState();
	    navigationView.setNavigationItemSelectedListener(this);
	    //set no tint so the color png show in raw.
	    navigationView.setItemIconTintList(null);
	    // The first section is shown directly; pendingFragment is still null, so showFragment uses
	    // replace.
	    currentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
	    showFragment(currentFragment);
	}
	
	/**
	 * Attaches the submit, focus and close listeners to the search action view when the menu
	 * provides one.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.main, menu);
	    MenuItem item = menu.findItem(R.id.ab_search);
		searchView = (SearchView)item.getActionView();
	    if (searchView != null) {
	        searchView.setOnQueryTextListener(new SearchQueryListener(BiologyActivity.this));
	        searchView.setOnQueryTextFocusChangeListener(new QueryHintFocusListener(BiologyActivity.this));
	        searchView.setOnCloseListener(new SearchCloseListener(BiologyActivity.this));
	    }
	    return true;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
	    if(drawerLayout!=null&&drawerLayout.isDrawerOpen(Gravity.LEFT)) 
	    	drawerLayout.closeDrawers();
	    // Collapses an open search and clears the current fragment's filter, so the next section
	    // starts unfiltered.
	    if(searchView!=null){
	    	searchView.onActionViewCollapsed();
	    	currentFragment.setTitleQuery(null);
	    }
	    int itemId = item.getItemId();
	    // Menu ids not listed below leave category unchanged, but the title still changes.
	    title=item.getTitle().toString();
	    switch (itemId) {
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
	    //尝试从缓存中取出来放入到pendingFragment域，这些是新建的但是未显示的
	    BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_"+category);
	    // Favorites get their own list type, and other categories use the subject list; both read
	    // through ArticleDao, passed by class name.
	    if(fragment==null){
	    	if(category == 0)//收藏
	    		fragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
	    	else if(category == -2)
	    		fragment = ArticleContentFragment.newInstance(category, title);
		    else
		    	fragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
	    }
	    // Only stored here; BiologyDrawerToggle shows it when the drawer finishes closing.
	    pendingFragment = fragment;
	    drawerLayout.closeDrawer(GravityCompat.START);
	    return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();
	    // The day and night items set this activity's local night mode, recreate it, and pass 0 or
	    // 1 to the current fragment.
	    if (itemId == R.id.action_day_settings) {
	        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
	        recreate();
	        currentFragment.setNightMode(0);//dark=V1 normal=V0
	        return true;
	    } else if (itemId == R.id.action_night_settings) {
	        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
	        recreate();
	        currentFragment.setNightMode(1);
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
