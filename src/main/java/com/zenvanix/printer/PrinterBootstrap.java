package com.zenvanix.printer;

/**
 * Made once when LogPrinter's instance is created.
 */
final class PrinterBootstrap {
}
