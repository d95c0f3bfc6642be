/*
 * Hosts the main screen: a navigation drawer whose items pick a content category, a fragment area
 * for that category, a daily motto line, a search view and upgrade prompts. Choosing a drawer item
 * sets categoryIndex and subtitle, finds the fragment tagged TAG_ plus that index or creates one,
 * and stores it in pendingFragment. showFragment uses the same tag scheme, so later selections
 * reuse existing fragments. Download progress arrives over the shared event bus and drives the
 * progress dialog and the install prompt.
 */
package com.galrafen.framework.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.bean.Pair;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.fragment.ArticleContentFragment;
import com.galrafen.framework.fragment.ArticleListFragment;
import com.galrafen.framework.fragment.FavoriteListFragment;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.AppSingleton;
import com.galrafen.framework.util.TaskMessage;
import com.galrafen.framework.widget.CustomDrawerLayout;
import com.squareup.otto.Subscribe;

/**
 * 首页
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	// 标题
	private Toolbar toolbar;

	// 主体内容
	private CustomDrawerLayout drawerLayout;

	// 侧面的菜单
	private NavigationView navigationView;

	// 每日格言
	private TextView mottoView;

	private AppSingleton bus = AppSingleton.getInstance();

	/**
	 * Category of the fragment being shown or chosen: 1 to 6 come from the six category menu
	 * items, 0 is favorites, -1 search and -2 encouragement. The value also forms the fragment
	 * tag.
	 */
	private int categoryIndex = 1;

	// 搜索View
	SearchView searchView;

	// 更新进度条
	Dialog progressDialog;

	String subtitle = "化学知识点汇总";

	// 页卡容器
	BaseFragment currentFragment;

	/**
	 * Set on every drawer selection and never cleared, so after the first selection showFragment
	 * adds new fragments beside the hidden current one instead of replacing it.
	 */
	BaseFragment pendingFragment;

	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Before any drawer selection, pendingFragment is null and an unadded fragment replaces the
	 * container contents. Afterwards, an unadded fragment is added next to the hidden current one,
	 * and an added one is simply shown. The tag uses categoryIndex at call time, so categoryIndex
	 * must already match the fragment for findFragmentByTag to find it again.
	 */
	public final void showFragment(BaseFragment fragment) {
		if (fragment == null) {
			return;
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// 没有显示的 需要追加
		if (!fragment.isAdded()) {
			if (pendingFragment == null) {
				fragmentTransaction.replace(R.id.mainContent, fragment, "TAG_" + categoryIndex);
			} else {
				fragmentTransaction.hide(currentFragment).add(R.id.mainContent, fragment, "TAG_" + categoryIndex);
			}
		} else {
			// 已经追加了的 需要显示
			fragmentTransaction.hide(currentFragment).show(fragment);
		}
		fragmentTransaction.commit();
		currentFragment = fragment;
		toolbar.setSubtitle(subtitle);
	}

	@Override
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the hint and records 10000. A press at 11500 is
			// 1500 ms later and exits, while a press at 12500 is 2500 ms later and shows the hint
			// again.
			if ((currentTime - lastBackPressTime) > 2000) {
				Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 标题
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// 新容器对象
		drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.nav_view);

		// 格言
		mottoView = (TextView) findViewById(R.id.dailyMottoView);
		// 每日箴言，序号在 1 到 100 之间循环
		int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
		ContentItem motto = new ContentDao(this).getMotto(mottoIndex);
		// Example: reading 99 stores 100 for the next launch, and reading 100 stores 0 + 1 = 1.
		AppUtil.putPref(this, "MOTTO_INDEX", (mottoIndex == 100 ? 0 : mottoIndex) + 1);
		mottoView.setText(motto.getContent());

		setSupportActionBar(toolbar);

		// ToggleDrawer
		ActionBarDrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		// syncState aligns the toggle icon with the drawer's current open or closed state.
		toggle.syncState();

		// 监听左侧菜单事件
		navigationView.setNavigationItemSelectedListener(this);
		// A null tint list keeps the menu icons in their own colors instead of tinting them.
		navigationView.setItemIconTintList(null);

		// 默认显示第一个分类
		currentFragment = ArticleListFragment.newInstance(categoryIndex, subtitle);
		// categoryIndex is still 1 and pendingFragment null here, so this first show replaces the
		// container contents under tag TAG_1.
		showFragment(currentFragment);

		// Registration lasts until onDestroy and lets updateUpgradeProgress receive Pair events.
		bus.register(this);

		// 更新提示
		int versionCode = Integer.parseInt(TaskMessage.getPref(this, "latest_version_code"));
		// latest_version_code must hold a numeric string, since Integer.parseInt throws otherwise.
		// The prompt appears only when that code exceeds the installed version code.
		if (versionCode > AppUtil.getVersionCode(this)) {
			Spanned modification = Html
					.fromHtml(TaskMessage.getPref(this, "latest_version_modification"));

			// Under a forced upgrade the cancel button gets ForceUpgradeClickListener; otherwise
			// cancel has no listener.
			if ("1".equals(TaskMessage.getPref(this, "force_upgrade"))) {
				TaskMessage.createConfirmDialog(this, "更新", modification, "更新", "取消",
						new DownloadClickListener(this), new ForceUpgradeClickListener(this));
			} else {
				TaskMessage.createConfirmDialog(this, "更新", modification, "更新", "取消",
						new RetryDownloadClickListener(this), null);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// 搜索事件绑定监听
		MenuItem menuItem = menu.findItem(R.id.ab_search);
		searchView = (SearchView) menuItem.getActionView();
		// getActionView can return null, so listeners are attached only when an action view
		// exists.
		if (searchView != null) {
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			
			searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));

			searchView.setOnCloseListener(new SearchCloseListener(this));
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawers();
		}
		
		// 搜索界面关闭
		if (searchView != null) {
			// Collapses the search and clears the title filter held by the fragment being left.
			searchView.onActionViewCollapsed();
			currentFragment.setTitleQuery(null);
		}

		// 获取当前选中的元素
		BaseFragment myFragment = null;

		int id = item.getItemId();

		// subtitle is taken from the menu title before the fragment is built, since newInstance
		// receives it.
		subtitle = item.getTitle().toString();
		
		// Menu ids not listed here leave categoryIndex unchanged, so the previous category's
		// fragment is looked up again.
		if (id == R.id.nav_menu_01_users) {
			categoryIndex = 1;
		} else if (id == R.id.nav_menu_02_narrative) {
			categoryIndex = 2;
		} else if (id == R.id.nav_menu_03_scene) {
			categoryIndex = 3;
		} else if (id == R.id.nav_menu_04_was) {
			categoryIndex = 4;
		} else if (id == R.id.nav_menu_05_imagine) {
			categoryIndex = 5;
		} else if (id == R.id.nav_menu_06_topic) {
			categoryIndex = 6;
		} else if (id == R.id.nav_menu_00_favorite) {
			categoryIndex = 0;
		} else if (id == R.id.nav_menu_00_search) {
			categoryIndex = -1;
		} else if (id == R.id.nav_menu_00_encourage) {
			categoryIndex = -2;
		}

		// 从页卡栈中取出，再次点击就不用重新创建页卡对象
		myFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("TAG_" + categoryIndex);
		// Favorites (0) get FavoriteListFragment and encouragement (-2) gets
		// ArticleContentFragment. Every other index, search included, gets ArticleListFragment.
		if (myFragment == null) {
			if (categoryIndex == 0) {
				myFragment = FavoriteListFragment.newInstance(categoryIndex, subtitle);
			} else if (categoryIndex == -2) {
				myFragment = ArticleContentFragment.newInstance(categoryIndex, subtitle);
			} else {
				myFragment = ArticleListFragment.newInstance(categoryIndex, subtitle);
			}
		}

		// The selection is only stored here; this method does not call showFragment itself.
		pendingFragment = myFragment;
		drawerLayout.closeDrawer(GravityCompat.START);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// 白天模式
		if (id == R.id.action_day_settings) {
			// Day and night each set the local night mode and recreate the activity, and the
			// current fragment is told the mode: 0 for day, 1 for night.
			getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			recreate();
			currentFragment.setNightMode(0);
			return true;
		}

		// 夜晚模式
		if (id == R.id.action_night_settings) {
			getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			recreate();
			currentFragment.setNightMode(1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Subscribe
	public void updateUpgradeProgress(Pair pair) {
		// Every event updates the dialog first; values from 0 to 99 stop there.
		TaskMessage.setDialogProgress(progressDialog, pair.getNumber());
		// A value of 100 marks the finished download, -1 a failed one. progressDialog must already
		// exist when these events arrive.
		if (pair.getNumber() == 100) {
			progressDialog.dismiss();
			// The message depends on force_upgrade, and the install listener receives the event
			// pair.
			TaskMessage.createConfirmDialog(this, "下载完成",
					"1".equals(TaskMessage.getPref(this, "force_upgrade")) ? "安装后重新运行即可继续使用！"
							: "点击安装后可以体验最新版本！",
					"安装", "放弃", new InstallClickListener(this, pair), new CancelUpgradeClickListener(this));
		} else if (pair.getNumber() < 0) {// 下载失败，强制升级时退出
			progressDialog.dismiss();
			Toast.makeText(this, "下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			// Under a forced upgrade, a failed download also closes the activity.
			if ("1".equals(TaskMessage.getPref(this, "force_upgrade"))) {
				finish();
			}
		}
	}
}
