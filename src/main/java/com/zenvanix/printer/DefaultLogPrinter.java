/*
 * A LogPrinter that discards every request it receives.
 */
package com.zenvanix.printer;

/**
 * LogPrinter's instance: it prints nothing.
 */
final class DefaultLogPrinter implements LogPrinter {

    @Override
    public void log(PrintRequest request) {
    }
}
