/*
 * Runs submitted tasks one at a time in order on BackgroundTask's shared pool; each one starts the
 * next when it finishes.
 */
package com.galrafen.framework.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class SerialExecutor implements Executor {
	private ArrayDeque<Runnable> tasks;
	private Runnable active;

	SerialExecutor() {
		tasks = new ArrayDeque<Runnable>();
	}

	/**
	 * Synchronized with execute so the queue and active change together.
	 */
	protected final synchronized void scheduleNext() {
		// When the queue is empty, active becomes null, so the next execute restarts the chain.
		if ((active = tasks.poll()) != null) {
			BackgroundTask.threadPoolExecutor.execute(active);
		}
	}

	@Override
	public synchronized final void execute(final Runnable r) {
		// Wrapping the task ensures scheduleNext runs after it finishes.
		tasks.offer(new SerialRunnable(this, r));
		if (active == null) {
			scheduleNext();
		}
	}
}
