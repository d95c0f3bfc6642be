/*
 * Completes the deferred fragment switch of ChineseActivity: when the drawer finishes closing, it
 * hands the activity's pendingFragment to showFragment, so the new section appears only after the
 * drawer is out of the way. Opening adds nothing beyond the base behavior.
 */
package com.galrafen.mclp.subject.yuwen.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class ChineseDrawerToggle extends ActionBarDrawerToggle
{
	private  ChineseActivity activity;

	ChineseDrawerToggle(ChineseActivity activity,Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		// The content descriptions come from the fixed string resources rather than the two int
		// parameters.
		super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed(View drawerView)
	{
		// Before any drawer selection pendingFragment is null and showFragment returns without
		// change; after one, every close shows the last chosen fragment again.
		super.onDrawerClosed(drawerView);
		// 侧滑菜单关闭时，将挂起的Fragment挂接到界面上
		activity.showFragment(activity.pendingFragment);
	}

	@Override
	public final void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
	}

}
