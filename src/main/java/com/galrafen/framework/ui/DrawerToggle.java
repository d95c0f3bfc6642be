/*
 * Ties the navigation drawer to the toolbar and shows MainActivity's pending fragment once the
 * drawer finishes closing.
 */
package com.galrafen.framework.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

/**
 * actionBar的事件监听
 */
final class DrawerToggle extends ActionBarDrawerToggle {

    private MainActivity mainActivity;

    DrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The open and close descriptions always come from navigation_drawer_open and
        // navigation_drawer_close, whatever values are passed. hostActivity is the context handed
        // to the base class.
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.mainActivity = activity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The fragment switch waits until the drawer has fully closed, so pendingFragment must
        // already be set by then.
        mainActivity.showFragment(mainActivity.pendingFragment);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
