/*
 * A drawer toggle for EnglishActivity that, once the drawer has fully closed, shows the fragment
 * chosen from the drawer. Deferring the swap to this callback lets the closing animation finish
 * before the content changes.
 */
package com.galrafen.mclp.subject.yingyu.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class EnglishDrawerToggle extends ActionBarDrawerToggle {

    private EnglishActivity activity;

    EnglishDrawerToggle(EnglishActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // showFragment returns at once when pendingFragment is null, as when the drawer is closed
        // by hand before any item was chosen.
        activity.showFragment(activity.pendingFragment);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
