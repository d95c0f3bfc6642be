/*
 * Runs the task's background work on a worker thread and posts its result to the handler.
 */
package com.galrafen.framework.util;

final class TaskCallable<Params, Progress, Result> extends BaseCallable<Params, Result> {
	private BackgroundTask<Params, Progress, Result> task;
	TaskCallable(BackgroundTask<Params, Progress, Result> task) {
		this.task = task;
	}
	@Override
	public final Result call() {
		// Set before the work starts so TaskFuture.done does not post a second result.
		task.taskInvoked.set(true);
		// Lowers the worker thread's priority below UI work.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// The result is posted to the handler and then also returned to the future.
		return task.postResult(task.doInBackground(params));
	}
}
