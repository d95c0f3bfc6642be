/*
 * Drawer toggle that keeps the usual icon syncing and also shows the activity's pendingFragment
 * once the drawer has closed, so the section chosen in the drawer appears after the closing
 * animation.
 */
package com.galrafen.mclp.subject.shengwu.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class BiologyDrawerToggle extends ActionBarDrawerToggle{

	private BiologyActivity activity;

	BiologyDrawerToggle(BiologyActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.activity = activity;
	}
	
	@Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Before any selection pendingFragment is null and showFragment returns at once; after a
        // selection, closing the drawer again re-shows the same fragment.
        activity.showFragment(activity.pendingFragment);
    }
}
