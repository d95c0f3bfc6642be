/*
 * Drawer toggle for HistoryActivity that defers fragment changes until the drawer has fully
 * closed, then passes the activity's pendingFragment to switchFragment. It always uses the
 * navigation_drawer open and close strings for its descriptions.
 */
package com.galrafen.mclp.subject.lishi.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

final class HistoryDrawerToggle extends ActionBarDrawerToggle
{

    private HistoryActivity activity;

    HistoryDrawerToggle(HistoryActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(hostActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(@NonNull View drawerView)
    {
        super.onDrawerClosed(drawerView);
        // pendingFragment is not cleared, so closing again without a new choice shows the same
        // fragment again.
        activity.switchFragment(activity.pendingFragment);
    }

    @Override
    public final void onDrawerOpened(@NonNull View drawerView)
    {
        super.onDrawerOpened(drawerView);
    }
}
