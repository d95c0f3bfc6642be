/*
 * Runs doInBackground on a worker thread and delivers its result to onPostExecute through a shared
 * handler. execute hands the task to currentExecutor. TaskFuture wraps TaskCallable, which runs
 * doInBackground and posts the result as a TaskMessage to TaskHandler. TaskHandler then calls
 * onPostExecute and marks the task FINISHED. Status moves PENDING, RUNNING, FINISHED, and each
 * instance runs only once.
 */
package com.galrafen.framework.util;

import android.os.Build;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此为AsyncTask类的克隆。
 * 
 * 传一个变参给execute之后，会把它传给doInBackground。
 * API 11及以上默认通过串行执行器在线程池上执行，旧版本使用单线程执行器。
 */
public abstract class BackgroundTask<Params, Progress, Result>{

	/**
	 * The pool keeps 5 threads and only grows toward 128 once the 10-slot queue is full. After
	 * that, DiscardOldestPolicy drops the oldest queued task, and that task's callbacks never run.
	 */
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory sThreadFactory = new TaskThreadFactory();

	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			10);

	/**
	 An {@link Executor} that can be used to execute tasks in parallel.
	 */
	public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	private static Executor defaultExecutor;

	/**
	 * Created during class initialisation, so it binds to the Looper of the thread that first
	 * loads this class.
	 */
	private static final TaskHandler handler;
	private static volatile Executor currentExecutor;

	/**
	 Sets the default executor to use when no other is specified.
	 */
	static {
		// On API 11 and up, tasks run one at a time through SerialExecutor over the shared pool;
		// older versions use a single-thread executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			defaultExecutor = new SerialExecutor();
		} else {
			defaultExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
		}
		Executors.newFixedThreadPool(2, sThreadFactory);
		handler = new TaskHandler();
		currentExecutor = defaultExecutor;
	}

	/**
	 * Volatile because a background thread writes it and the handler thread reads and sets it.
	 */
	volatile Status status = Status.PENDING;

	/**
	 post result object
	 @param result
	 */
	Result postResult(Result result) {

		// 1: 结果消息，由TaskHandler在UI线程处理
		Message message = handler.obtainMessage(1,
				new TaskMessage<Result>(this, result));
		// Message code 1 makes TaskHandler call onPostExecute and set FINISHED.
		message.sendToTarget();
		return result;

	}

	/**
	 Called by {@link TaskHandler} for message 2; does nothing.
	 */
	protected static void finishAll() {
	}

	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(
			Executor executor, Params... params) {
		// A second execute call throws, so each task object runs only once.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			}
		}

		status = Status.RUNNING;

		// Runs on the calling thread before the work is queued.
		onPreExecute();

		// The params must be set before the future is queued so TaskCallable.call sees them.
		worker.params = params;
		executor.execute(future);

		return this;
	}

	/**
	 Invoked on the UI thread before the task is executed. This step is normally
	 * used to setup the task, for instance by showing a progress bar in the user
	 * interface.
	 **/
	protected void onPreExecute() {
	}

	/**
	 The code to be executed in a background thread.

	 @param params
	 The parameters of the task.
	 @return A result, defined by the subclass of this task.
	 @see #onPreExecute()
	 @see #onPostExecute
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 Runs on the UI thread after {@link #doInBackground} unless the task
	 * was cancelled.

	 @param result
	 The result of the operation computed by {@link #doInBackground}.
	 @see #onPreExecute
	 @see #doInBackground
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 Executes the task on the current executor.

	 @param params
	 The parameters of the task.
	 @return This instance of BackgroundTask.
	 @throws IllegalStateException
	 If the task is already running or has already finished.
	 */
	public final BackgroundTask<Params, Progress, Result> execute(
			Params... params) {
		// Uses whatever executor currentExecutor holds, which is defaultExecutor after class
		// initialisation.
		return executeOnExecutor(currentExecutor, params);
	}

	/**
	 * When this is true, TaskHandler skips onPostExecute but still marks the task FINISHED.
	 */
	final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * Set at the start of TaskCallable.call so TaskFuture.done does not post a second result.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	private final BaseCallable<Params, Result> worker = new TaskCallable(this);

	/**
	 * There is one worker and one future per instance, which is why the task cannot be re-run.
	 */
	private final FutureTask<Result> future = new TaskFuture<Result>(this,
			worker);

}
