/*
 * Creates each pool thread with a sequential name.
 */
package com.galrafen.framework.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads of BackgroundTask in the order they are made.
 */
final class TaskThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so threads created at the same time still get distinct numbers; the first thread is
	 * #1.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
	}
}
