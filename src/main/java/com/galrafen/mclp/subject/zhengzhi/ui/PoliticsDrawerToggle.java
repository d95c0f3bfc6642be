/*
 * Drawer toggle that applies the activity's staged fragment once the drawer has fully closed.
 */
package com.galrafen.mclp.subject.zhengzhi.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class PoliticsDrawerToggle extends ActionBarDrawerToggle {

    private PoliticsActivity activity;

    PoliticsDrawerToggle(PoliticsActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Runs after the drawer has finished closing; a null pendingFragment, as before any drawer
        // selection, makes switchFragment return without change.
        activity.switchFragment(activity.pendingFragment);
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }
}
