package com.zenvanix.printer;

public interface LogPrinter {

    /**
     * Interface fields are implicitly static final, so createInstance runs once, when the
     * interface is initialized.
     */
    LogPrinter instance = createInstance();

    static LogPrinter createInstance() {
        // created only for the side effects of its constructor
        new PrinterBootstrap();
        return new DefaultLogPrinter();
    }

    /**
     * @param request the request to handle
     */
    void log(PrintRequest request);

}
