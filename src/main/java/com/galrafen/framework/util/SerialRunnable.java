/*
 * Wrapper that keeps SerialExecutor moving.
 */
package com.galrafen.framework.util;

final class SerialRunnable implements Runnable {
	private SerialExecutor executor;
	private Runnable runnable;

	SerialRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		try {
			runnable.run();
		} finally {
			// This is in a finally block so a task that throws still lets the next one run.
			executor.scheduleNext();
		}
	}
}
