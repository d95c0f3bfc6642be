/*
 * Shows articles one per page in a ViewPager and keeps the toolbar, the favorite menu item and the
 * read time in step with the page shown. onCreate reads position, category, title, search text and
 * day/night mode from the intent, builds the DAO named there and starts a background load. Each
 * page selection goes through showPage, which updates currentItem, redraws the menu and records
 * the read in the background.
 */
package com.galrafen.framework.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseActivity;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

/**
 * 文章内容显示Activity
 */
@SuppressLint("NewApi")
public class ReadContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	// 内容页
	ViewPager pager;

	// 适配器
	ContentPagerAdapter adapter;

	// 内容条目
	ContentItem currentItem;

	// 当前位置
	int currentPosition;

	// 类别
	int category;

	// 显示当前第几条
	private Toolbar toolbar;

	// 标题
	private String title;

	// 喜爱控件
	private MenuItem favoriteMenuItem;

	// 展示的元素集合
	List<ContentItem> items;

	// 全屏控制
	ImageView fullScreenButton;

	// 窗口管理器
	WindowManager windowManager;

	// dao
	ContentDao dao;

	private String daoClassName;

	// 左右菜单的帮助提示
	private View helpContainer;

	private CheckBox noShowHintCheckBox;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_read_experience;
	}

	// 若全屏按钮已添加到窗口，则将其移除
	static void removeFullScreenButton(ReadContentActivity activity) {
		// WindowManager.removeView fails for a view that is not attached, so the button's parent
		// is checked first.
		if (activity.fullScreenButton.getParent() != null) {
			activity.windowManager.removeView(activity.fullScreenButton);
		}
	}

	/**
	 * Saves the do-not-show preference only when the box is ticked, then hides the clicked hint
	 * view either way.
	 */
	public void onClickReadHint(View view) {
		if (noShowHintCheckBox.isChecked()) {
			AppUtil.putPref(this, "guide_left_right_check", true);
		}
		view.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Defaults are position 0 and category -1 when the extras are absent.
		currentPosition = getIntent().getIntExtra("position", 0);
		category = getIntent().getIntExtra("my_category", -1);
		title = getIntent().getStringExtra("my_title");
		// These two fields are static, so every instance shares them and the latest onCreate wins.
		titleQueryParam = getIntent().getStringExtra("titleQueryParam");
		dayOrNight = getIntent().getStringExtra("dayOrNight");

		daoClassName = getIntent().getStringExtra("daoClassName");
		dao = AppUtil.createDao(daoClassName, this);

		// 主体内容
		toolbar = (Toolbar) findViewById(R.id.readToolbar);
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.addOnPageChangeListener(this);
		pager.setPageTransformer(true, new PageTransformer(this));

		// 操作提示容器
		helpContainer = findViewById(R.id.helpContainer);

		noShowHintCheckBox = (CheckBox) findViewById(R.id.noShowHintCb);

		// Once onClickReadHint has saved the preference, the hint stays hidden on later visits.
		if (AppUtil.getPref(this, "guide_left_right_check", false)) {
			helpContainer.setVisibility(View.GONE);
		}
		
		// 全屏图标
		fullScreenButton = new ImageView(this);
		fullScreenButton.setImageResource(R.drawable.normalscreen);
		fullScreenButton.setOnClickListener(new ContentToggleClickListener(this));

		// 选取页卡元素
		if (category != 0) {
			new LoadPagesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor);
		} else if (category == 0) {
			new LoadAllPagesTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor);
			toolbar.setTitle("我的收藏");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.read_experience, menu);
		favoriteMenuItem = menu.findItem(R.id.mi_favorite);
		// currentItem is null until showPage runs, so the first menu keeps the title and icon from
		// the menu resource. showPage's invalidateOptionsMenu rebuilds the menu with the item's
		// favorite state.
		if (currentItem != null) {
			if (currentItem.isFavorite()) {
				favoriteMenuItem.setTitle("取消收藏");
				favoriteMenuItem.setIcon(R.mipmap.favorite);
			} else {
				favoriteMenuItem.setTitle("收藏");
				favoriteMenuItem.setIcon(R.mipmap.unfavorite);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.mi_favorite) {
			// The toggle runs off the main thread, and the selection still falls through to super
			// for the return value.
			new FavoriteToggleTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		showPage(position);
	}

	/**
	 * Example: position 2 of 10 items gives the subtitle 3 / 10. items must already be loaded and
	 * position in range, or List.get throws. Each call starts a RecordReadTask for the item shown.
	 */
	final void showPage(int position) {
		this.currentPosition = position;
		this.currentItem = items.get(position);
		this.toolbar.setSubtitle((position + 1) + " / " + items.size());
		super.invalidateOptionsMenu();
		new RecordReadTask(this, currentItem).executeOnExecutor(BackgroundTask.threadPoolExecutor);
	}

	static String titleQueryParam;

	static String dayOrNight;
}
