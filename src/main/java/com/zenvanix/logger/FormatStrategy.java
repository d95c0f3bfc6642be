package com.zenvanix.logger;

/**
 * How a log line is laid out.
 */
public interface FormatStrategy {
}
