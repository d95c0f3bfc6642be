package com.galrafen.framework.util;

import java.util.concurrent.Callable;

/**
 * Callable that holds the task parameters, which BackgroundTask sets before the callable is run.
 */
abstract class BaseCallable<Params, Result> implements Callable<Result> {
	Params[] params;
}
