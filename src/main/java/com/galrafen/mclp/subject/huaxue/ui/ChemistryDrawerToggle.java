/*
 * Drawer toggle that ties the toolbar button to the drawer and shows the activity's
 * pendingFragment each time the drawer finishes closing. That makes a drawer selection take effect
 * only after the close animation ends. Every close, even one with no new selection, shows
 * pendingFragment again.
 */
package com.galrafen.mclp.subject.huaxue.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

/**
 * 主界面的toggle
 */
final class ChemistryDrawerToggle extends ActionBarDrawerToggle {
	
	private ChemistryActivity activity;

	ChemistryDrawerToggle(ChemistryActivity activity, Activity hostActivity,
			DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		// Always passes the fixed open and close description strings to the base toggle.
		super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.activity = activity;
	}

	/**
	 * Runs the base handling first, then shows pendingFragment, which does nothing when it is
	 * still null.
	 */
	@Override
	public final void onDrawerClosed(View drawer) {
		super.onDrawerClosed(drawer);
		//不管是第一次点击，还是第二次点击，showFragment的意义在于显示新fragment，并隐藏当前的fragment
		//所以这里应该传达一个pendingFragment
		activity.showFragment(activity.pendingFragment);
	}
	
	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	}
}
