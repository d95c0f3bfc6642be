package com.zenvanix.logger;

/**
 * A destination that Logger writes to.
 */
public interface LogAdapter {
}
