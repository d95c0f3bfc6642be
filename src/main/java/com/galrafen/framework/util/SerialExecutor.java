package com.galrafen.framework.util;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(11)
final class SerialExecutor implements Executor {
	private ArrayDeque<Runnable> tasks;
	private Runnable active;

	SerialExecutor() {
		tasks = new ArrayDeque<Runnable>();
	}

	protected final synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			BackgroundTask.threadPoolExecutor.execute(active);
		}
	}

	@Override
	public synchronized final void execute(final Runnable r) {
		tasks.offer(new SerialRunnable(this, r));
		if (active == null) {
			scheduleNext();
		}
	}
}
