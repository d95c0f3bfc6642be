/*
 * Reading screen that pages left and right through the articles of one category. onCreate reads
 * the start position, category, title, search text and night-mode flag from the intent, sets up
 * the toolbar and pager, then starts LoadArticlesTask. Each selected page goes through
 * showArticle, which updates the "n / total" subtitle and starts MarkReadTask. The search text and
 * night flag are static so the load task and ArticleFragment can read them without a reference to
 * this activity.
 */
package com.galrafen.mclp.subject.supplement.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseActivity;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.ui.PageTransformer;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

@SuppressLint("NewApi")
public class SupplementReadActivity extends BaseActivity implements
        OnPageChangeListener {

    ViewPager pager;
    /**
     * Category code from the "my_category" extra, default -1. It picks the article table for
     * search and read-time updates.
     */
    int category;
    List<ContentItem> articles;
    int position;
    private View helpContainer;
    private CheckBox noShowHintCheckBox;
    /**
     * Rewritten by every onCreate, so the latest opened screen's search text is the one used.
     */
    static String searchQuery;
    private String title;
    private Toolbar toolbar;
    SupplementPagerAdapter pagerAdapter;
    WindowManager windowManager;
    private ContentItem currentArticle;
    ImageView fullscreenButton;
	/**
	 * "1" selects the dark colors in ArticleFragment; any other value, including null, keeps the
	 * light ones.
	 */
	static String nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        position = getIntent().getIntExtra("position", 0);
        category = getIntent().getIntExtra("my_category", -1);
        title = getIntent().getStringExtra("my_title");
        searchQuery = getIntent().getStringExtra("titleQueryParam");
        nightMode = getIntent().getStringExtra("dayOrNight");

        toolbar = (Toolbar) findViewById(R.id.readToolbar);
        toolbar.setTitle("");
        TextView titleView = (TextView) findViewById(R.id.supplement_read_title);
        titleView.setText(title);
        //设置toolbar相当于actionbar
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
        pager.setPageTransformer(true, new PageTransformer(this));
        helpContainer = findViewById(R.id.helpContainer);
        noShowHintCheckBox = (CheckBox) findViewById(R.id.noShowHintCb); 
        // The left/right paging hint stays hidden once the user has dismissed it with the "don't
        // show" box checked.
        boolean shown = AppUtil.getPref(this,
                "guide_left_right_check", false);
        if (shown) {
            helpContainer.setVisibility(View.GONE);
        }

        fullscreenButton = new ImageView(this);
        fullscreenButton.setImageResource(R.drawable.normalscreen);
        fullscreenButton.setOnClickListener(new FullscreenToggleListener(this));

        // Articles only load when the category is not 0; the default of -1 still loads.
        if (category != 0) {
            new LoadArticlesTask(this).executeOnExecutor(
                    BackgroundTask.threadPoolExecutor);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.supplement_read;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickReadHint(View view) {
        // The preference is only stored when the box is checked, so an unchecked dismissal hides
        // the hint just for this visit.
        if (noShowHintCheckBox.isChecked()) {
            AppUtil.putPref(this,
                    "guide_left_right_check", true);
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showArticle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }	

    /**
     * Requires articles to be loaded, since it indexes into the list.
     */
    final void showArticle(int position) {
        this.position = position;
        this.currentArticle = articles.get(position);
        // Showing index 2 of 10 articles gives the subtitle "3 / 10".
        String subtitle = ((position + 1) + " / " + articles.size());
        toolbar.setSubtitle(subtitle);
        super.invalidateOptionsMenu();
        new MarkReadTask(this, currentArticle).executeOnExecutor(
                BackgroundTask.threadPoolExecutor);
    }
}
