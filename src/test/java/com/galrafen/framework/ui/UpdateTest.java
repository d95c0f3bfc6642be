package com.galrafen.framework.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrafen.framework.AppTest;
import com.galrafen.framework.bean.Pair;
import com.galrafen.framework.util.AppSingleton;
import com.galrafen.framework.util.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    private final byte[] apk = "PK\u0003\u0004 the new version".getBytes();

    /** The settings a newer version syncs, the package a file:// URL of a temp file the test writes. */
    private File newVersion(String force) throws Exception {
        File source = new File(app.getCacheDir(), "update.apk");
        Files.write(source.toPath(), apk);
        installed();
        settings("latest_version_code", "2", "force_upgrade", force, "latest_version_modification", "<b>修复</b>若干问题",
                "lastest_version_addr", source.toURI().toString());
        return source;
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static MaterialDialog click(DialogAction action) {
        MaterialDialog dialog = dialog();
        dialog.getActionButton(action).performClick();
        return dialog;
    }

    /** The dialogs still showing with that title. */
    private static List<Dialog> showing(String title) {
        List<Dialog> found = new ArrayList<Dialog>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && title.equals(((MaterialDialog) d).getTitleView().getText().toString())) {
                found.add(d);
            }
        }
        return found;
    }

    /** Runs the started DownloadService as the system would, and waits for it to stop itself. */
    private File runDownload(Intent started) throws InterruptedException {
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        // a service killed mid-download is not restarted with no intent
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1));
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return new File(app.getExternalFilesDir("download"), "update.apk");
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        File source = newVersion("0");
        SystemFrameActivity main = start(SystemFrameActivity.class);
        assertEquals("更新", dialog().getTitleView().getText().toString());
        assertEquals("修复若干问题", dialog().getContentView().getText().toString());

        click(DialogAction.POSITIVE);
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(source.toURI().toString(), service.getStringExtra("url"));
        MaterialDialog progress = dialog();
        assertEquals("正在下载更新包，请稍后...", progress.getContentView().getText().toString());
        AppSingleton.getInstance().post(new Pair(40));
        assertEquals(40, progress.getCurrentProgress());

        File downloaded = runDownload(service);
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertFalse(progress.isShowing());
        assertEquals("下载完成", dialog().getTitleView().getText().toString());
        assertEquals("点击安装后可以体验最新版本！", dialog().getContentView().getText().toString());

        click(DialogAction.POSITIVE);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.rainsponsor.android.gkbz.files/download/update.apk"), install.getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedDownloadIsToldAndLeavesNoPackage() throws Exception {
        File source = newVersion("0");
        source.delete();
        SystemFrameActivity main = start(SystemFrameActivity.class);
        click(DialogAction.POSITIVE);
        MaterialDialog progress = dialog();
        assertFalse(runDownload(shadowOf(main).getNextStartedService()).exists());
        assertFalse(progress.isShowing());
        assertEquals("下载失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, showing("下载完成").size());
        assertFalse(main.isFinishing());

        // an empty reply gives no length; a forced update that can't be had quits
        newVersion("1");
        Files.write(source.toPath(), new byte[0]);
        SystemFrameActivity forced = start(SystemFrameActivity.class);
        click(DialogAction.POSITIVE);
        assertFalse(runDownload(shadowOf(forced).getNextStartedService()).exists());
        assertEquals(0, showing("下载完成").size());
        assertTrue(forced.isFinishing());
    }

    @Test
    public void declinedDownloadOnlyToastsAndLeavesNoPrompt() throws Exception {
        newVersion("0");
        SystemFrameActivity main = start(SystemFrameActivity.class);
        click(DialogAction.POSITIVE);
        runDownload(shadowOf(main).getNextStartedService());

        click(DialogAction.NEGATIVE);
        assertEquals("已取消安装！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals("no 下载完成 prompt is left", 0, showing("下载完成").size());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        newVersion("1");
        SystemFrameActivity main = start(SystemFrameActivity.class);
        click(DialogAction.POSITIVE);
        runDownload(shadowOf(main).getNextStartedService());
        assertEquals("安装后重新运行即可继续使用！", dialog().getContentView().getText().toString());
        click(DialogAction.NEGATIVE);
        assertEquals("取消安装，即将退出程序！", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        SystemFrameActivity refused = start(SystemFrameActivity.class);
        click(DialogAction.NEGATIVE);
        assertEquals("新版本有关键升级，需要您更新后才能继续使用!", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}
