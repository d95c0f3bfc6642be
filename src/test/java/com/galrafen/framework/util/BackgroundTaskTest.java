/*
 * Checks that a BackgroundTask refuses a second executeOnExecutor call. The first refusal is while
 * its first run is held inside doInBackground, and the second is after that run has posted its
 * result. Each refusal must be an IllegalStateException whose message names the state.
 */
package com.galrafen.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galrafen.framework.AppTest;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class BackgroundTaskTest extends AppTest {

    /**
     * Passes only when the call throws an IllegalStateException containing why. If nothing is
     * thrown the test fails, and any other exception propagates.
     */
    private static void assertRefused(BackgroundTask<Object, Object, Object> task, String why) {
        try {
            task.executeOnExecutor(BackgroundTask.threadPoolExecutor);
            fail("a task ran twice");
        } catch (IllegalStateException e) {
            if (!e.getMessage().contains(why)) {
                throw new AssertionError("expected \"" + why + "\" in: " + e.getMessage());
            }
        }
    }

    @Test
    public void aTaskRunsOnlyOnce() throws InterruptedException {
        // release keeps doInBackground blocked, so the first refusal meets a running task; posted
        // proves onPostExecute has run.
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch posted = new CountDownLatch(1);
        BackgroundTask<Object, Object, Object> task = new BackgroundTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return "done";
            }

            @Override
            protected void onPostExecute(Object result) {
                posted.countDown();
            }
        };
        task.executeOnExecutor(BackgroundTask.threadPoolExecutor);
        assertRefused(task, "already running");

        release.countDown();
        settle();
        // A zero count shows the result was posted, so the next refusal meets a finished task.
        assertEquals(0, posted.getCount());
        assertRefused(task, "already been executed");
    }
}
