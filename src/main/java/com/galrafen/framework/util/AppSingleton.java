/*
 * Single process-wide Otto event bus, created lazily on the first getInstance call.
 */
package com.galrafen.framework.util;

import com.squareup.otto.Bus;

public final class AppSingleton extends Bus {

    private static AppSingleton instance;

    private AppSingleton() {
    }

    /**
     * Synchronized so that two threads making the first call at once still share one bus.
     */
    public synchronized static AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

}
