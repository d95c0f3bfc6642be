/*
 * Tests the splash start sequence: the remote settings sync, the storage permission request and
 * its refusal dialog, the database copy on first launch, and the choice between the guide and the
 * main screen. The sync reads a Param.json from the directory named by the bmob.dir system
 * property. Each test restores that property afterwards, because a system property outlives the
 * test. Helpers answer the permission request by calling onRequestPermissionsResult directly and
 * click dialog buttons. They idle the main looper after each step so posted work runs.
 */
package com.galrafen.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.galrafen.framework.util.AppUtil;
import com.galrafen.framework.ui.GuideActivity;
import com.galrafen.framework.ui.SystemFrameActivity;
import com.galrafen.framework.util.TaskMessage;
import com.rainsponsor.android.gkbz.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * The toast text expected for network failures, compared verbatim.
     */
    private static final String NO_NETWORK = "无网络连接，请检查您的手机网络!";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read when the test instance is built, before any test changes the property, so it holds the
     * value to restore.
     */
    private final String bmobDir = System.getProperty("bmob.dir");

    @After
    public void restoreBmobDir() {
        // clearProperty is needed when no value existed, because setProperty rejects null.
        if (bmobDir == null) {
            System.clearProperty("bmob.dir");
        } else {
            System.setProperty("bmob.dir", bmobDir);
        }
    }

    /** Points the settings sync at a Param table of the test's own rows. */
    private void remoteParams(String... rows) throws Exception {
        // Each call gets a fresh folder, so a second call in the same test points the property at
        // new rows without touching the first file.
        File dir = folder.newFolder();
        // The rows are joined into one JSON array, so two rows give a two-element array.
        Files.write(new File(dir, "Param.json").toPath(),
                ("[" + String.join(",", rows) + "]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("bmob.dir", dir.getPath());
    }

    private static String row(String app, String name, String jsonValue) {
        // jsonValue goes in raw, so strings must already be quoted while numbers and booleans stay
        // bare: row("6", "count", "7") gives {"app":"6","name":"count","value":7}.
        return "{\"app\":\"" + app + "\",\"name\":\"" + name + "\",\"value\":" + jsonValue + "}";
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SplashActivity answer(SplashActivity splash, int result) {
        // Replays the last request's code with one storage result; throws NullPointerException if
        // the splash made no request.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
        // Idling runs what the result handler posted, such as the refusal dialog or the next start
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private SplashActivity allowPermission(SplashActivity splash) {
        // Granted in the shadow state first, so the splash's own later checks agree with the
        // result delivered next.
        grantStorage();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // Two seconds of looper time cover the animation and the one-second wait; settle then lets
        // the database copy finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        return splash;
    }

    private AlertDialog refuse(SplashActivity splash) {
        answer(splash, PackageManager.PERMISSION_DENIED);
        // Finds dialogs built with the platform AlertDialog.Builder, which UpdateDialog uses.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        // performClick runs the button's listener synchronously, and the idle then runs whatever
        // it posted.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchSyncsAsksCopiesAndOpensTheGuide() {
        SplashActivity splash = start(SplashActivity.class);
        // These values were synced while the splash was being created, before any permission
        // answer.
        assertEquals("1", TaskMessage.getPref(app, "latest_version_code"));
        assertEquals("0", TaskMessage.getPref(app, "close"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        allowPermission(splash);

        // A non-empty my58.db under the app's external "zq" files and the is_copy_db flag together
        // show that the copy ran.
        assertTrue(new File(app.getExternalFilesDir("zq"), "my58.db").length() > 0);
        assertTrue(AppUtil.getPref(app, "is_copy_db", false));
        // follow also checks that an app screen, not an implicit intent, was the last one started.
        assertTrue(follow(splash) instanceof GuideActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchWaitsASecondAfterTheAnimationAndOpensTheMainScreenWithoutCopying() {
        installed();
        // With the flag already set there is no copy, so only the timing decides when the main
        // screen opens.
        AppUtil.putPref(app, "is_copy_db", true);
        SplashActivity splash = start(SplashActivity.class);
        grantStorage();
        answer(splash, PackageManager.PERMISSION_GRANTED); // its idle plays the 1090 ms animation through

        // 900 ms after the animation ends is still short of the one-second wait.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        // still only the permission request: no screen of the app yet
        assertNull(shadowOf(splash).peekNextStartedActivity().getComponent());
        // Another 200 ms crosses the one-second mark, so the main screen starts and the loading
        // view is hidden.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());
        assertTrue(follow(splash) instanceof SystemFrameActivity);
        assertTrue(splash.isFinishing());
    }

    /** Syncs close / close_versions and their messages, then starts the splash with the permission held. */
    private SplashActivity launchWith(String close, String closeVersions) throws Exception {
        // close_versions lists version codes between commas; the assertions below expect the app's
        // code 1 to match ",1," and ",0,1," but not ",11,".
        remoteParams(row("6", "close", "\"" + close + "\""), row("6", "close_message", "\"应用维护中\""),
                row("6", "close_versions", "\"" + closeVersions + "\""),
                row("6", "close_versions_message", "\"此版本已停用\""));
        // Reset so that the toast count and the latest toast reflect only this launch.
        ShadowToast.reset();
        grantStorage();
        return start(SplashActivity.class);
    }

    @Test
    public void remoteCloseAndClosedVersionsEndTheSplashBeforeTheAnimation() throws Exception {
        // Each call starts a new splash with freshly written rows, and every one stays recorded
        // for teardown.
        SplashActivity closed = launchWith("1", ",1,");
        assertEquals("应用维护中", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());

        SplashActivity closedVersion = launchWith("0", ",0,1,");
        assertEquals("此版本已停用", ShadowToast.getTextOfLatestToast());
        assertTrue(closedVersion.isFinishing());

        // ",11," holds 1 only inside 11, so the app must not be closed and goes on to the guide.
        SplashActivity otherVersion = launchWith("0", ",11,");
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertTrue(follow(otherVersion) instanceof GuideActivity);
    }

    @Test
    public void failedSyncShowsTheNoNetworkNoticeOrTheMessageAndEndsTheSplash() {
        // A directory that doesn't exist makes the sync fail, which the splash reports with the
        // no-network toast before it finishes.
        System.setProperty("bmob.dir", new File(folder.getRoot(), "missing").getPath());
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        // An unresolved host is expected to give the fixed notice, while any other message is
        // shown unchanged.
        splash.onFailure("java.net.UnknownHostException: Unable to resolve host \"api.bmob.cn\"");
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        splash.onFailure("errorCode:101,errorMsg:object not found");
        assertEquals("errorCode:101,errorMsg:object not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncStoresEachValueByItsTypeAndOnlyThisAppsRows() throws Exception {
        // One row per JSON type plus one row for app 5, which must not be stored; 12345678901 is
        // beyond int range and is expected as a long, and 2.5 as a String.
        remoteParams(row("6", "notice", "\"考试加油\""), row("6", "count", "7"), row("6", "enabled", "true"),
                row("6", "size", "12345678901"), row("6", "ratio", "2.5"), row("5", "notice", "\"别的应用\""));
        start(SplashActivity.class);

        SharedPreferences prefs = app.getSharedPreferences("share_data", 0);
        assertEquals("考试加油", prefs.getString("notice", null));
        assertEquals(7, prefs.getInt("count", 0));
        assertTrue(prefs.getBoolean("enabled", false));
        assertEquals(12345678901L, prefs.getLong("size", 0));
        assertEquals("2.5", prefs.getString("ratio", null));
    }

    @Test
    public void refusedPermissionOffersExitAndRetry() {
        SplashActivity leaving = start(SplashActivity.class);
        AlertDialog dialog = refuse(leaving);
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button finishes the splash.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(leaving.isFinishing());

        SplashActivity retrying = start(SplashActivity.class);
        // Kept to show that retry makes a new request rather than leaving the old one as the last.
        PermissionsRequest first = shadowOf(retrying).getLastRequestedPermission();
        click(refuse(retrying), AlertDialog.BUTTON_NEUTRAL);
        PermissionsRequest again = shadowOf(retrying).getLastRequestedPermission();
        assertNotSame(first, again);
        // Retry reuses PermissionManager's code, so its answer reaches the same handler.
        assertEquals(12345, again.requestCode);
        assertTrue(follow(allowPermission(retrying)) instanceof GuideActivity);
    }

    @Test
    public void comingBackFromTheSettingsWithThePermissionGoesOn() {
        SplashActivity splash = start(SplashActivity.class);
        click(refuse(splash), AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the app details screen for a result, and its intent is
        // replayed below.
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        grantStorage();
        // handleActivityResult looks only at the request code, so a cancelled result still checks
        // the permission again and now finds it granted.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        assertTrue(follow(splash) instanceof GuideActivity);
    }
}
