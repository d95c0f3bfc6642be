/*
 * Hosts the Chinese subject screen: a toolbar, a navigation drawer, a daily motto and a fragment
 * container. A drawer selection does not swap fragments at once: onNavigationItemSelected sets
 * category and title, stores the chosen fragment in pendingFragment and closes the drawer.
 * ChineseDrawerToggle.onDrawerClosed then passes it to showFragment, which hides the current
 * fragment and shows or adds the new one. Fragments are tagged "TAG_" + category and found again
 * by that tag. The search listeners act on currentFragment through setTitleQuery.
 */
package com.galrafen.mclp.subject.yuwen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.NavigationView.OnNavigationItemSelectedListener;
import android.support.v4.app.FragmentTransaction;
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
import com.galrafen.mclp.subject.yuwen.dao.ArticleDao;

/**
 * 
 * 使用[侧滑布局]，切换目录
 * 
 */
public class ChineseActivity extends AppCompatActivity implements OnNavigationItemSelectedListener
{
	private Toolbar toolbar;
	private CustomDrawerLayout drawerLayout;
	private NavigationView navigationView;
	private TextView mottoView;

	/**
	 * 0 means favorites, -1 means search and 1 to 6 are the drawer categories; the value also
	 * forms the fragment tag.
	 */
	private int category = 1;
	/**
	 * currentFragment is the fragment on screen. pendingFragment holds the drawer choice until the
	 * drawer closes and is never cleared, so after the first selection showFragment always takes
	 * its add path.
	 */
	BaseFragment currentFragment;
	BaseFragment pendingFragment;

	String title = "超强练习A轮";

	/**
	 * Both extras are read back in onCreate.
	 */
	public static void start(Context context, int category, String title)
	{
		Intent intent = new Intent(context, ChineseActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * Hides currentFragment whenever fragment is already added or pendingFragment is set, so
	 * currentFragment must be non-null then. Hidden fragments stay in the manager and can be found
	 * again by tag.
	 */
	public final void showFragment(BaseFragment fragment)
	{
		// 1, first time open, no fragment has been added, pendingFragment is null
		// 2, later operation, there are fragments existed, show one of them, hide another one
		if (fragment == null)
			return;
		FragmentTransaction fgTransaction = getSupportFragmentManager().beginTransaction();
		if (fragment.isAdded())
		{
			fgTransaction.hide(currentFragment).show(fragment);
		}
		else
		{
			// pendingFragment is null only before any drawer selection, that is, for the first
			// fragment shown from onCreate, so replace fills mainContent.
			if (pendingFragment == null)
			{
				// The tag uses the category field, so category must already match fragment when this
				// runs.
				fgTransaction.replace(R.id.mainContent, fragment, "TAG_" + category);
			}
			else
			{
				fgTransaction.hide(currentFragment).add(R.id.mainContent, fragment, "TAG_" + category);
			}
		}
		fgTransaction.commit();
		// Recorded so the next switch knows which fragment to hide.
		currentFragment = fragment;
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Falls back to 1 when the extra is missing, and title becomes null in that case.
		category = intent.getIntExtra("category", 1);
		title = intent.getStringExtra("title");
		setContentView(R.layout.activity_main_chinese);
		//顶部工具栏
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		((TextView) findViewById(R.id.subject_toolbar_title)).setText(R.string.subject_chinese);
		//左侧拉出菜单栏
		drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		//每日格言
		mottoView = (TextView) findViewById(R.id.dailyMottoView);
		
		// The index cycles 1 to 100: 57 is stored back as 58, and 100 becomes (0)+1 = 1. It
		// advances on every onCreate, including the recreate() done by the day and night options.
		int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
		ContentItem motto = new ArticleDao(this).getMotto(mottoIndex);
		//更新格言索引，下次查询时，查询下一条
		AppUtil.putPref(this, "MOTTO_INDEX", (mottoIndex == 100 ? 0 : mottoIndex) + 1);
		mottoView.setText(motto.getContent());

		setSupportActionBar(toolbar);
		//侧滑布局的打开/关闭的按钮
		ActionBarDrawerToggle toggle = new ChineseDrawerToggle(this,this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		//侧滑目录栏切换监听
		navigationView.setNavigationItemSelectedListener(this);
		//设置菜单图标使用自己定义的颜色
		navigationView.setItemIconTintList(null);
		{
			// This is not yet added and pendingFragment is null, so showFragment replaces the
			// container and tags it with the intent's category.
			currentFragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
			showFragment(currentFragment);
		}

	}

	SearchView searchView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Searching
		MenuItem searchItem = menu.findItem(R.id.ab_search);
		// Listeners are attached only when the menu item has a SearchView action view.
		searchView = (SearchView) searchItem.getActionView();
		if (searchView != null)
		{
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
			searchView.setOnCloseListener(new SearchCloseListener(this));
		}
		return true;
	}

	/**
	 * 
	 * Drawer layout 菜单选项
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		// 取消内容侧滑事件，否则点击侧滑菜单，如果菜单遮挡了正文，触屏事件会落到正文
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT))
		{
			drawerLayout.closeDrawers();
		}
		// Collapses search and clears the title filter on the old fragment before the section
		// changes.
		if (searchView != null)
		{
			searchView.onActionViewCollapsed();
			currentFragment.setTitleQuery(null);
		}

		int itemId = item.getItemId();
		title = item.getTitle().toString();
		// An item not listed below leaves category unchanged, though title is still updated.
		switch (itemId)
		{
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

		// 从保存的Fragment中找到目标Fragment
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_" + category);
		// 如果没取到用户侧滑选中的fragment，就根据给定的分类创建对应的Fragment
		if (fragment == null)
		{
			if (category == 0)
			{
				fragment = FavoriteListFragment.newInstance(category, title, ArticleDao.class.getName());
			}
			else if (category == -2)
			{
				fragment = ArticleContentFragment.newInstance(category, title);
			}
			else
			{
				fragment = SubjectListFragment.newInstance(category, title, ArticleDao.class.getName());
			}
		}
		// Shown only once the drawer has finished closing, through
		// ChineseDrawerToggle.onDrawerClosed.
		pendingFragment = fragment;
		drawerLayout.closeDrawer(Gravity.START);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_day_settings)
		{
			// The local night mode takes effect through recreate(), and the current fragment is
			// told 0 for day or 1 for night.
			getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			recreate();
			currentFragment.setNightMode(0);
			return true;
		}

		if (id == R.id.action_night_settings)
		{
			getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			recreate();
			currentFragment.setNightMode(1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
