/*
 * Runs the app from its launcher entry in Robolectric and prints what it reaches instead of
 * asserting anything. Every permission request is granted once, the first app screen started is
 * followed, and the visible text is printed. The loop stops on a started app screen, a finishing
 * activity, or after 200 steps. Each step advances the looper clock 100 ms and sleeps 20 ms of
 * real time.
 */
package com.galrafen.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (README): opens the app in Robolectric as its launcher would, with the
 * settings that -Dbmob.dir names (default stubs/bmob), allows the permission it asks for, and prints
 * the screen that it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, which would
        // make the next line throw NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // The explicit component makes the intent match the one the activity would get from a
        // launcher.
        launch.setClassName(app, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; step < 200; step++) {
            // Advances the paused main looper's clock and runs the delayed messages due by then,
            // such as timers and animations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The shadow returns the same request object until a new request is made, so comparing
            // with the last answered one answers each request exactly once.
            if (request != null && request != answered) {
                answered = request;
                // The grant goes into the shadow state first, so later checkSelfPermission calls
                // agree with the result delivered next.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as the settings or installer screen, is printed
            // and the loop goes on.
            if (next != null && next.getComponent() == null) {
                System.out.println("(not an app screen: " + next + ")");
            } else if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Gives background work and the new screen's posted messages about half a second
                // of real time.
                for (int settle = 0; settle < 10; settle++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            }
            // A finishing activity, such as a splash closed after a failed sync, ends the loop and
            // is the one printed.
            if (activity.isFinishing()) {
                break;
            }
            // idleFor only moves the looper clock, so this real sleep is what gives background
            // threads time to run.
            Thread.sleep(20);
        }
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("Text:" + text);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void collect(View view, StringBuilder text) {
        // isShown checks the view and all its ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
