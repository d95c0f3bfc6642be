/*
 * Hosts the chemistry module's main screen: a toolbar, a navigation drawer, a rotating motto and
 * one content fragment at a time. Choosing a drawer item only sets the category and title and
 * prepares pendingFragment. The fragment actually changes when the drawer finishes closing and
 * ChemistryDrawerToggle calls showFragment. The search listeners pass the query to whichever
 * fragment is current, and the day and night menu items switch the theme by recreating the
 * activity.
 */
package com.galrafen.mclp.subject.huaxue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.galrafen.framework.fragment.ArticleContentFragment;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.widget.CustomDrawerLayout;
import com.galrafen.mclp.list.FavoriteListFragment;
import com.galrafen.mclp.list.SubjectListFragment;
import com.galrafen.mclp.subject.huaxue.dao.ChemistryArticleDao;

/**
 * 化学模块的主界面
 */
public class ChemistryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
    private Toolbar toolbar;
    private CustomDrawerLayout drawerLayout;
    private NavigationView navigationView;
    
    /**
     * The fragment that showFragment hides next time. Package-visible so that the listener classes
     * can reach it.
     */
    BaseFragment currentFragment;//当前正在显示的界面
    /**
     * Set by a drawer selection and read by the drawer toggle. It stays null until the first
     * selection.
     */
    BaseFragment pendingFragment;//当前待显示的界面
    
    /**
     * Also forms the fragment tag "TAG_" + category: 0 is favorites and -1 is all categories.
     */
    private int category = 1;//默认是第一个界面
    String title = "超强练习A轮";//界面标题
    
    private TextView mottoView;//名言警句的TextView
    SearchView searchView;
    
    /**
     * 启动当前活动，总是从第一个分类开始
     * @param titleName 分类名称	 
     */
    public static void start(Context context, int category, String titleName) {
    	// onCreate reads back both extras, and category falls back to 1 when it is missing.
    	Intent intent = new Intent(context, ChemistryActivity.class);
    	intent.putExtra("category", category);
    	intent.putExtra("title", titleName);
    	context.startActivity(intent);
    }
    
    /**
     * 显示fragment的方法
     */
    public final void showFragment(BaseFragment fragment) {
    	// A null fragment happens when the drawer closes before any item was ever chosen.
    	if (fragment == null) {
    		return;
    	}
    	
    	FragmentManager fm = getSupportFragmentManager();
    	FragmentTransaction transaction = fm.beginTransaction();//开启一个Fragment事物
    	// A fragment that is already added is shown again rather than added a second time, so its
    	// state and tag are kept.
    	if (fragment.isAdded()) {
	    	transaction.hide(this.currentFragment).show(fragment).commit();//显示新的fragment    		
    	} else {
    		//fragment还没有添加到activity上，那么首先要添加
    		//只有第一次才会调用这句代码
    		if (pendingFragment == null) {
	    		// pendingFragment is null only before the first drawer selection, which is the
	    		// call from onCreate, so the container has no fragment yet to hide.
	    		transaction.replace(R.id.mainContent, fragment, "TAG_" + category).commit();
    		} else {
	    		transaction.hide(this.currentFragment).add(R.id.mainContent, fragment, "TAG_" + category).commit();//当前的hide，待显示的add
    		}
        }
    	
    	// Remembered so that the next switch hides this fragment.
    	currentFragment = fragment;
    }
    
    @Override  
    public void onBackPressed() {  
        this.finish();
        // Must come after finish so that the slide animation applies to closing this activity.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        this.category = intent.getIntExtra("category", 1);
        this.title = intent.getStringExtra("title");
        setContentView(R.layout.activity_main_chemistry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView titleText = (TextView)findViewById(R.id.subject_toolbar_title);
        titleText.setText(R.string.subject_chemistry);
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        
        mottoView = (TextView) findViewById(R.id.dailyMottoView);
        // The motto index starts at 1 and cycles from 1 to 100 across launches.
        int index = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ChemistryArticleDao dao = new ChemistryArticleDao(this);
        ContentItem item = dao.getMotto(index);
		// Stores the next index to show. A stored 100 shows motto 100 and saves 1, and 7 saves 8.
		AppUtil.putPref(this, "MOTTO_INDEX", index == 100 ? 1 : index+1);//记录位置
        mottoView.setText(item.getContent());
        
        setSupportActionBar(toolbar);
        // Receives this activity so that closing the drawer can show pendingFragment.
        ChemistryDrawerToggle chemistryDrawerToggle = new ChemistryDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(chemistryDrawerToggle);
        chemistryDrawerToggle.syncState();
        
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        
        currentFragment = SubjectListFragment.newInstance(category, title, ChemistryArticleDao.class.getName());
        showFragment(currentFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        
        // Listeners are attached only when the menu item really provides a SearchView.
        searchView = (SearchView) menu.findItem(R.id.ab_search).getActionView();
        if (null != searchView) {
            searchView.setOnQueryTextListener(new ChemistryQueryListener(this));
        	searchView.setOnQueryTextFocusChangeListener(new ChemistryFocusListener(this));
        	searchView.setOnCloseListener(new ChemistryCloseListener(this));
        }
        
        return true;
    }

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
		
		// Collapses the search box and clears the current fragment's filter so that an old query
		// doesn't stay applied after a switch.
		if(searchView != null) {
			searchView.onActionViewCollapsed();
			currentFragment.setTitleQuery(null);
		}
		
		int itemId = item.getItemId();
		// The menu item's title becomes the screen title, which is used for the new fragment and
		// the search hint.
		title = item.getTitle().toString();
		switch (itemId) {
			case R.id.nav_menu_00_favorite:
				category = 0;
				break;
			case R.id.nav_menu_00_search:
				category = -1;//负数表示不限分类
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
			// An unmatched item leaves category unchanged, so the fragment for the previous
			// category is looked up again.
			default:
				break;
		}
		// Reuses a fragment that was added earlier under the same tag that showFragment gave it,
		// so each category is created once.
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_" + category);
		if (fragment == null) {
			if (category == 0) {
				fragment = FavoriteListFragment.newInstance(category, title, ChemistryArticleDao.class.getName());
			} else if (category == -2) {
				fragment = ArticleContentFragment.newInstance(category, title);
			} else {			
				fragment = SubjectListFragment.newInstance(category, title, ChemistryArticleDao.class.getName());
			}
		}
		// Not shown yet: onDrawerClosed in ChemistryDrawerToggle shows it once the drawer has
		// closed.
		pendingFragment = fragment;
		
		// Closing the drawer fires the toggle's onDrawerClosed, which then shows pendingFragment.
		drawerLayout.closeDrawer(Gravity.START);
		
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Sets the local night mode and recreates the activity so that the new theme applies, then
		// passes 0 (day) to the current fragment.
		if (id == R.id.action_day_settings) {
			AppCompatDelegate delegate = getDelegate();
			delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			recreate();
			//应该告诉currentFragment模式发生了变化
			currentFragment.setNightMode(0);
			return true;
		}
		
		// Same as the day branch, but uses night mode and passes 1 to the fragment.
		if (id == R.id.action_night_settings) {
			AppCompatDelegate delegate = getDelegate();
			delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			recreate();
			//应该告诉currentFragment模式发生了变化
			currentFragment.setNightMode(1);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
    
}
