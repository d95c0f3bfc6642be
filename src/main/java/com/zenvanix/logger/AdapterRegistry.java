/*
 * Declares only registration of log destinations: no removal or lookup.
 */
package com.zenvanix.logger;

/**
 * Holds the adapters that Logger writes to.
 */
public interface AdapterRegistry {

    void addAdapter(LogAdapter adapter);
}
