/*
 * Finishes a BackgroundTask's future; it posts a result only when TaskCallable never ran, and
 * turns background exceptions into a RuntimeException.
 */
package com.galrafen.framework.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture<Result> extends FutureTask<Result> {
	private BackgroundTask<?, ?, Result> task;

	TaskFuture(BackgroundTask<?, ?, Result> task, Callable<Result> callable) {
		super(callable);
		this.task = task;
	}
	@Override
	protected final void done() {
		try {
			Result result = get();
			// Normally call has already posted, so this only covers a future that completed
			// without running call.
			if(!task.taskInvoked.get())
				task.postResult(result);
		} catch (InterruptedException e) {
			Log
					.w("AsyncTask", e);
		} catch (ExecutionException e) {
			// An exception from doInBackground is rethrown on the worker thread with its original
			// cause.
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			// If the task was cancelled before call ran, a null result is posted so the task still
			// reaches FINISHED.
			if(!task.taskInvoked.get())
				task.postResult(null);
		}
	}
}
