package com.zenvanix.printer;

/**
 * One request to a LogPrinter.
 */
public final class PrintRequest {
}
