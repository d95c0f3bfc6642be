/*
 * Base for Robolectric tests that build screens from intents and record each controller. After
 * every test it closes the screens still alive, newest first. settle alternates idling the main
 * looper with watching BackgroundTask's shared pool, so assertions see what background loads
 * posted back. Helpers set up an installed state by copying the asset database and writing
 * "share_data" strings.
 */
package com.galrafen.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galrafen.framework.db.DatabaseHelper;
import com.galrafen.framework.util.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' base: the app's screens started from intents, as the app starts them, on the copied
 * asset database; every screen started is destroyed after the test, so none stays on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * Kept in start order; destroyScreens walks it backwards, so a screen closes before the one
     * that opened it.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public final void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            // Skips screens already destroyed, so close never runs their teardown a second time.
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).close();
            }
        }
    }

    /** What the splash leaves behind: the database copied, and the settings a normal start syncs. */
    protected final void installed() {
        DatabaseHelper.copyAssetsDatabase(app);
        // Stored as a String, like every value settings writes; reading it with AppUtil's int
        // getter would throw ClassCastException.
        settings("latest_version_code", "1");
    }

    /** Writes "share_data" strings, as the settings sync does: key, value, key, value... */
    protected final void settings(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("share_data", 0).edit();
        // Expects an even count; a trailing key without a value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the screen under test
        // reads them.
        editor.commit();
    }

    protected final <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected final <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, which runs the lifecycle up to resumed; settle then lets the
        // screen's background loads finish.
        started.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Takes the screen to the background and back, as opening another screen and returning does. */
    protected final void revisit(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // The lifecycle order of leaving for another screen and coming back, so anything a
                // screen reloads in onRestart, onStart or onResume runs again.
                controller.pause().stop().restart().start().resume();
                settle();
                return;
            }
        }
        throw new AssertionError("not started by the test");
    }

    /** Opens the screen that from asked for last, as the system would. */
    protected final Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started; a null component means an implicit intent, such
        // as the settings screen, which can't be built as an app activity.
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen of the app: " + next);
        }
        try {
            // The new screen gets the exact intent, extras included, and is recorded for teardown
            // like any other.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the background tasks have finished and their results are shown. */
    protected static void settle() {
        // The cast holds only while BackgroundTask's executor is a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundTask.threadPoolExecutor;
        int quiet = 0;
        // Stops after three quiet rounds in a row or after 500 rounds; a result posted just as a
        // task ends is run by the next idle.
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getActiveCount is only approximate, so three quiet readings in a row are required
            // rather than one.
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
