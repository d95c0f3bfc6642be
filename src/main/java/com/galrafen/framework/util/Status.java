/*
 * Three lifecycle values; the enum itself enforces no transitions.
 */
package com.galrafen.framework.util;

/**
 * The state of a BackgroundTask: each task runs at most once.
 */
public enum Status {
	PENDING, RUNNING, FINISHED
}
