/*
 * Runs the main screen: a category grid, a daily motto and a list of encouragement articles, with
 * a two-press exit and an update prompt. onCreate creates the adapters before starting
 * CategoryLoadTask and EncourageLoadTask, because those tasks write back into the package-visible
 * gridAdapter, articleAdapter and articleList. The activity registers on the AppSingleton bus to
 * receive download-progress Pair events in updateUpgradeProgress, and it unregisters in onDestroy.
 */
package com.galrafen.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.bean.Pair;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.AppSingleton;
import com.galrafen.framework.util.AppUtil;
import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.framework.util.TaskMessage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 软件主界面
 */
public class SystemFrameActivity extends AppCompatActivity {

    /**
     * Convenience launcher that opens this screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemFrameActivity.class));
    }

    private Toolbar toolbar;
    private GridView categoryGrid;
    /**
     * Package-visible so CategoryLoadTask can refill it.
     */
    CategoryGridAdapter gridAdapter;
    private TextView mottoView;
    /**
     * Package-visible so EncourageLoadTask can hide or show the list.
     */
    ListView articleList;
    ArticleListAdapter articleAdapter;
    private AppSingleton bus = AppSingleton.getInstance();
    /**
     * Read by updateUpgradeProgress to show progress and to dismiss it, so it must be set before
     * any progress event arrives.
     */
    Dialog upgradeDialog;

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // The first Back closes an open drawer; the exit logic runs only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {// 优先关闭左侧边栏
            drawerLayout.closeDrawer(Gravity.START);
        } else {// 再次点击返回键退出程序
            // Two presses within 2000 ms exit the app. A first press, or one more than 2 s after
            // the last hint, only shows a toast and restarts the timer. Because the time starts at
            // 0, the first press always shows the hint.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Time in milliseconds of the last Back press that showed the exit hint; it is 0 until the
     * first press.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.main_toolbar_title)).setText(R.string.app_full_name);
        categoryGrid = (GridView) findViewById(R.id.mainPanelGrid);
        mottoView = (TextView) findViewById(R.id.dailyMottoView);

        // The motto index cycles from 1 to 100. Each launch stores the following value, and 100
        // wraps back to 1; for example, 99 becomes 100 and 100 becomes 1.
        int mottoIndex = AppUtil.getPref(this, "MOTTO_INDEX", 1);
        ContentDao dao = new ContentDao(this);
        ContentItem motto = dao.getMotto(mottoIndex);
        int next = mottoIndex == 100 ? 0 : mottoIndex;
        AppUtil.putPref(this, "MOTTO_INDEX", ++next);
        mottoView.setText(motto.getContent());

        articleList = (ListView) this.findViewById(R.id.main_content_list);

        this.setSupportActionBar(toolbar);
        // Both adapters start with empty lists, which the background tasks fill in place through
        // updateItems.
        gridAdapter = new CategoryGridAdapter(this, this, new ArrayList<>());
        categoryGrid.setAdapter(gridAdapter);
        categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));

        // Loads the grid categories off the main thread through BackgroundTask's shared executor.
        new CategoryLoadTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);

        articleAdapter = new ArticleListAdapter(this, this, new ArrayList<>());
        articleList.setAdapter(articleAdapter);
        articleList.setOnItemClickListener(new ArticleItemClickListener(this));

        // Loads the encouragement articles the same way; each launch also advances the stored
        // group index.
        new EncourageLoadTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);

        // 注册软件升级更新事件
        bus.register(this);

        // 处理软件更新信息
        int latestVersion = Integer.parseInt(TaskMessage.getPref(this, "latest_version_code"));
        // The stored latest_version_code must hold a number. A value higher than the installed
        // version code opens the update dialog.
        if (latestVersion > AppUtil.getVersionCode(this)) {// 当前有新版可升级
            String modification = TaskMessage.getPref(this, "latest_version_modification");
            Spanned spanned = Html.fromHtml(modification);
            // With force_upgrade equal to "1", the cancel button gets ForceUpdateListener.
            // Otherwise the cancel button gets no listener, and the confirm button uses
            // UpdateDownloadRetryListener instead of UpdateDownloadListener.
            if ("1".equals(TaskMessage.getPref(this, "force_upgrade"))) {
                // 若为强制升级，存在重大更新，但未更新无法使用该软件
                TaskMessage.createConfirmDialog(this, "更新", spanned, "更新", "取消", new UpdateDownloadListener(this), new ForceUpdateListener(this));
            } else {
                TaskMessage.createConfirmDialog(this, "更新", spanned, "更新", "取消", new UpdateDownloadRetryListener(this), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering progress to a
        // destroyed activity.
        bus.unregister(this);
    }

    @Subscribe
    public void updateUpgradeProgress(Pair pair) {
        TaskMessage.setDialogProgress(upgradeDialog, pair.getNumber());
        // On completion the progress dialog closes and an install dialog opens. The message
        // differs for forced upgrades, and the Pair is passed to NoticeDialogListener for the
        // install step.
        if (pair.getNumber() == 100) {// 下载完成
            upgradeDialog.dismiss();
            String message = "点击安装后可以体验最新版本！";
            if ("1".equals(TaskMessage.getPref(this, "force_upgrade"))) {
                message = "安装后重新运行即可继续使用！";
            }
            TaskMessage.createConfirmDialog(this, "下载完成", message, "安装", "放弃", new NoticeDialogListener(this, pair), new UpgradeCancelClickListener(this));
        } else if (pair.getNumber() < 0) {// 下载失败，强制升级时退出
            upgradeDialog.dismiss();
            Toast.makeText(this, "下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            if ("1".equals(TaskMessage.getPref(this, "force_upgrade"))) {
                finish();
            }
        }
    }
}
