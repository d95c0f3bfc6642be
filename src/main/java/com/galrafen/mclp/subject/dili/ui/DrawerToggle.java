/*
 * Drawer toggle for GeographyActivity that waits until the drawer has finished closing before
 * switching content. onNavigationItemSelected stores the chosen fragment in pendingFragment and
 * closes the drawer, and onDrawerClosed passes it to showFragment.
 */
package com.galrafen.mclp.subject.dili.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

/**
 * 按钮与抽屉的切换监听
 */
final class DrawerToggle extends ActionBarDrawerToggle {
    private GeographyActivity activity;

    DrawerToggle(GeographyActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar,
                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    /** 抽屉关闭后切换到选中的内容 */
    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // showFragment returns at once on null, so closing the drawer before any item is chosen
        // changes nothing.
        activity.showFragment(activity.pendingFragment);
    }

    /** 不处理 */
    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
