/*
 * Adapter registry that appends each adapter to a list. It keeps insertion order and adds
 * duplicates again.
 */
package com.zenvanix.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered log adapters.
 */
class PrinterRegistry implements AdapterRegistry {

    private final ThreadLocal<String> tag = new ThreadLocal<>();

    private final List<LogAdapter> adapters = new ArrayList<>();

    @Override
    public final void addAdapter(final LogAdapter adapter) {
        adapters.add(adapter);
    }

}
