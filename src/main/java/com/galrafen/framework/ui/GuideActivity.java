/*
 * Shows a guide of three images in a ViewPager, with one gray dot per page added to a container, a
 * separate red dot view and a start button. onCreate builds the page views and the dots in one
 * loop, so pageViews and the dots stay in step with guideImages. It then passes the activity
 * itself to separate adapter, page-change, layout and click listener classes, which can work on
 * its fields.
 */
package com.galrafen.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rainsponsor.android.gkbz.R;

import java.util.ArrayList;

/**
 * 引导界面
 * 
 */
public class GuideActivity extends Activity {

	// 引导界面图片
	private int[] guideImages = { R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3 };

	// 引导页
	private ViewPager viewPager;

	// 装点
	LinearLayout pointContainer;

	// 红色点
	ImageView redPoint;

	int pointSpacing;

	// 进入APP按钮
	Button startButton;

	// 引导页图片控件
	ArrayList<ImageView> pageViews;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_guide);

		setTitle("9900");

		viewPager = (ViewPager) findViewById(R.id.vp_guide);

		pointContainer = (LinearLayout) findViewById(R.id.guide_linear_layout);
		redPoint = (ImageView) findViewById(R.id.guide_red_point);
		startButton = (Button) findViewById(R.id.btn_start);

		pageViews = new ArrayList<ImageView>();

		// 初始化引导页图片和小圆点
		for (int i = 0; i < guideImages.length; i++) {
			ImageView view = new ImageView(this);

			view.setBackgroundResource(guideImages[i]);
			pageViews.add(view);

			// 创建一个ImageView对象
			ImageView imageView = new ImageView(this);
			// 设置为灰色圆点
			imageView.setImageResource(R.drawable.shape_point_gray);
			// 定义一个线形布局管理器的布局参数
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// 从第二个图形开始，设置图形的左边界
			if (i > 0) {
				// Margins are in pixels, so every dot after the first sits 10 px from its left
				// neighbor.
				layoutParams.leftMargin = 10;
			}
			imageView.setLayoutParams(layoutParams);
			pointContainer.addView(imageView);
		}

		viewPager.setAdapter(new GuidePagerAdapter(this));

		// 设置，当页卡切换的时候，监听的事件
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

		// A global layout listener fires after layout passes, when the dot views have measured
		// positions.
		redPoint.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));

		startButton.setOnClickListener(new GuideStartClickListener(this));
	}
}
