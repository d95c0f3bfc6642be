/*
 * Extends the drawer toggle so that, each time the drawer finishes closing, the activity shows the
 * fragment last chosen in the drawer.
 */
package com.galrafen.mclp.subject.wuli.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class PhysicalDrawerToggle extends ActionBarDrawerToggle {
    private PhysicalActivity activity;
    PhysicalDrawerToggle(PhysicalActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // When nothing has been chosen yet, `pendingFragment` is null and `showFragment` does
        // nothing.
        activity.showFragment(activity.pendingFragment);
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }
}
