/*
 * Copies the bundled database while the loading view is shown, stores whether that worked in the
 * "is_copy_db" preference, then routes the splash screen. On first entry it goes to the guide
 * screen. Otherwise it opens the main frame after one second if the copy is recorded as done, or
 * starts another copy attempt if not.
 */
package com.galrafen.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.db.DatabaseHelper;
import com.galrafen.framework.ui.GuideActivity;
import com.galrafen.framework.util.BackgroundTask;

final class DatabaseCopyTask extends BackgroundTask {

    private SplashActivity activity;

    public DatabaseCopyTask(SplashActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return DatabaseHelper.copyAssetsDatabase(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // loadingView is package-private in SplashActivity so this task can show it.
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean isCopyDB = (Boolean) result;
        // Writing the result first means the check below reads the value just stored.
        AppUtil.putPref(activity, "is_copy_db", isCopyDB);

        if (isCopyDB) {
            Log.d("", "==========初始化数据成功==========");
        } else {
            Log.e("", "==========初始化数据失败==========");
        }

        // "is_first_enter" defaults to true, so with nothing stored the guide screen opens whether
        // or not the copy worked.
        if (AppUtil.getPref(activity, "is_first_enter", true)) {
            Intent intent = new Intent(activity.getApplicationContext(), GuideActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            activity.finish();
        } else {
            if (AppUtil.getPref(activity, "is_copy_db", false)) {
                new Handler().postDelayed(new DelayedLaunchTask(activity), 1000L);
            } else {
                // A new task runs on the same activity, which is passed as both arguments.
                new DatabaseCopyTask(activity, activity).execute(new Void[0]);
            }
        }
    }

}
