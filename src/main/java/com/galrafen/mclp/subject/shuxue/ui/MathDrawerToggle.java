/*
 * ActionBarDrawerToggle that, each time the drawer finishes closing, asks MathActivity to show its
 * pendingFragment, so a choice made in the drawer takes effect after the close. pendingFragment is
 * not cleared, so a later close with no new choice shows it again through the already-added path.
 */
package com.galrafen.mclp.subject.shuxue.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class MathDrawerToggle extends ActionBarDrawerToggle {

	private MathActivity activity;

	MathDrawerToggle(MathActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		activity.showFragment(activity.pendingFragment);
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	}

}
